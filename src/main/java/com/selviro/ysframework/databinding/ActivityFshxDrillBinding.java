/*
 * Keeps typed references to the views of the activity_fshx_drill layout, so callers can reach them
 * without looking each one up again. Either inflate overload inflates the layout and hands its
 * root to bind, or callers can call bind directly on a view they already inflated from that
 * layout. bind looks up all eleven child views by id in a fixed order and builds the object only
 * if every one is found; otherwise it throws, naming the first id it could not find. The layout
 * root must be a LinearLayout, because bind casts it to one.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.views.NumericalAdjustmentView;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor here, so a binding always holds the same views it was built with.
 */
public final class ActivityFshxDrillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSetDrillCommand;

  @NonNull
  public final LinearLayout emgDrillLl;

  @NonNull
  public final TextView fshxDesc;

  @NonNull
  public final AppCompatButton fshxStart;

  @NonNull
  public final AppCompatButton fshxStop;

  @NonNull
  public final TitleBar fshxTitle;

  @NonNull
  public final VideoView fshxVideo;

  @NonNull
  public final CardView layoutDashboard;

  @NonNull
  public final LinearLayout layoutDrillTime;

  @NonNull
  public final NumericalAdjustmentView timeView;

  @NonNull
  public final TextView tvTitleDrillTime;

  /**
   * Arguments are positional and several share a type (three TextViews, two AppCompatButtons, two
   * LinearLayouts), so a swapped pair still compiles; the order must match the call in bind.
   */
  private ActivityFshxDrillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSetDrillCommand, @NonNull LinearLayout emgDrillLl,
      @NonNull TextView fshxDesc, @NonNull AppCompatButton fshxStart,
      @NonNull AppCompatButton fshxStop, @NonNull TitleBar fshxTitle, @NonNull VideoView fshxVideo,
      @NonNull CardView layoutDashboard, @NonNull LinearLayout layoutDrillTime,
      @NonNull NumericalAdjustmentView timeView, @NonNull TextView tvTitleDrillTime) {
    this.rootView = rootView;
    this.btnSetDrillCommand = btnSetDrillCommand;
    this.emgDrillLl = emgDrillLl;
    this.fshxDesc = fshxDesc;
    this.fshxStart = fshxStart;
    this.fshxStop = fshxStop;
    this.fshxTitle = fshxTitle;
    this.fshxVideo = fshxVideo;
    this.layoutDashboard = layoutDashboard;
    this.layoutDrillTime = layoutDrillTime;
    this.timeView = timeView;
    this.tvTitleDrillTime = tvTitleDrillTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFshxDrillBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes,
    // so whoever adds this root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFshxDrillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards makes the parent serve only to build the root's
    // LayoutParams, and keeps inflate returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_fshx_drill, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFshxDrillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnSetDrillCommand;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id
      // placed on the root would be reported as missing.
      TextView btnSetDrillCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDrillCommand == null) {
        break missingId;
      }

      id = R.id.emgDrillLl;
      LinearLayout emgDrillLl = ViewBindings.findChildViewById(rootView, id);
      if (emgDrillLl == null) {
        break missingId;
      }

      id = R.id.fshxDesc;
      TextView fshxDesc = ViewBindings.findChildViewById(rootView, id);
      if (fshxDesc == null) {
        break missingId;
      }

      id = R.id.fshxStart;
      AppCompatButton fshxStart = ViewBindings.findChildViewById(rootView, id);
      if (fshxStart == null) {
        break missingId;
      }

      id = R.id.fshxStop;
      AppCompatButton fshxStop = ViewBindings.findChildViewById(rootView, id);
      if (fshxStop == null) {
        break missingId;
      }

      id = R.id.fshxTitle;
      TitleBar fshxTitle = ViewBindings.findChildViewById(rootView, id);
      if (fshxTitle == null) {
        break missingId;
      }

      id = R.id.fshxVideo;
      VideoView fshxVideo = ViewBindings.findChildViewById(rootView, id);
      if (fshxVideo == null) {
        break missingId;
      }

      id = R.id.layoutDashboard;
      CardView layoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboard == null) {
        break missingId;
      }

      id = R.id.layoutDrillTime;
      LinearLayout layoutDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrillTime == null) {
        break missingId;
      }

      id = R.id.timeView;
      NumericalAdjustmentView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tvTitleDrillTime;
      TextView tvTitleDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDrillTime == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a root that was not inflated as a LinearLayout.
      return new ActivityFshxDrillBinding((LinearLayout) rootView, btnSetDrillCommand, emgDrillLl,
          fshxDesc, fshxStart, fshxStop, fshxTitle, fshxVideo, layoutDashboard, layoutDrillTime,
          timeView, tvTitleDrillTime);
    }
    // getResourceName returns the full "package:id/entry" name, which makes the message name the
    // missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
