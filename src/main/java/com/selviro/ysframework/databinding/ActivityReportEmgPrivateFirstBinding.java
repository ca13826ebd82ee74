/*
 * Holds typed references to the fourteen child views of the activity_report_emg_private_first
 * layout, whose root is a ConstraintLayout. Either inflate overload inflates the layout and passes
 * the root to bind, or a caller can bind a view it inflated from that layout itself. bind looks up
 * each child id in a fixed order and returns a binding only when every lookup succeeds; the first
 * missing id stops it, and it throws a NullPointerException naming that id. Every field it exposes
 * is non-null and final, so callers can use them without checks.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.views.HalfCircleScaleView;
import com.selviro.ysframework.views.RadarView;

/**
 * The constructor is private and only bind calls it, so an instance cannot exist with any view
 * missing.
 */
public final class ActivityReportEmgPrivateFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView firstExceedUsers;

  @NonNull
  public final RadarView firstRadar;

  @NonNull
  public final ShapeTextView firstSuggestion;

  @NonNull
  public final TitleBar firstTitle;

  @NonNull
  public final ImageView firstTopBg;

  @NonNull
  public final TextView firstTotalLevel;

  @NonNull
  public final TextView firstTotalScore;

  @NonNull
  public final HalfCircleScaleView firstTotalScoreView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ShapeView view1;

  @NonNull
  public final ShapeView view2;

  @NonNull
  public final ShapeView view3;

  /**
   * Fifteen positional arguments, with repeated types (four TextViews, three ShapeViews, two
   * ShapeTextViews); a swap between same-typed arguments compiles, so the order here must match
   * the call in bind.
   */
  private ActivityReportEmgPrivateFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView firstExceedUsers, @NonNull RadarView firstRadar,
      @NonNull ShapeTextView firstSuggestion, @NonNull TitleBar firstTitle,
      @NonNull ImageView firstTopBg, @NonNull TextView firstTotalLevel,
      @NonNull TextView firstTotalScore, @NonNull HalfCircleScaleView firstTotalScoreView,
      @NonNull LinearLayout linearLayout4, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ShapeView view1, @NonNull ShapeView view2, @NonNull ShapeView view3) {
    this.rootView = rootView;
    this.firstExceedUsers = firstExceedUsers;
    this.firstRadar = firstRadar;
    this.firstSuggestion = firstSuggestion;
    this.firstTitle = firstTitle;
    this.firstTopBg = firstTopBg;
    this.firstTotalLevel = firstTotalLevel;
    this.firstTotalScore = firstTotalScore;
    this.firstTotalScoreView = firstTotalScoreView;
    this.linearLayout4 = linearLayout4;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportEmgPrivateFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no LayoutParams come from the root's layout_ attributes and the
    // caller must set them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportEmgPrivateFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only shapes the root's LayoutParams and the call
    // returns the layout root; attaching is done below only when asked for.
    View root = inflater.inflate(R.layout.activity_report_emg_private_first, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportEmgPrivateFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup order sets which id gets reported: if both view1 and view3 are absent, the block
    // exits at view1 and never checks view3.
    missingId: {
      id = R.id.firstExceedUsers;
      // findChildViewById looks through the descendants of rootView, not the root view itself.
      ShapeTextView firstExceedUsers = ViewBindings.findChildViewById(rootView, id);
      if (firstExceedUsers == null) {
        break missingId;
      }

      id = R.id.firstRadar;
      RadarView firstRadar = ViewBindings.findChildViewById(rootView, id);
      if (firstRadar == null) {
        break missingId;
      }

      id = R.id.firstSuggestion;
      ShapeTextView firstSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (firstSuggestion == null) {
        break missingId;
      }

      id = R.id.firstTitle;
      TitleBar firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.firstTopBg;
      ImageView firstTopBg = ViewBindings.findChildViewById(rootView, id);
      if (firstTopBg == null) {
        break missingId;
      }

      id = R.id.firstTotalLevel;
      TextView firstTotalLevel = ViewBindings.findChildViewById(rootView, id);
      if (firstTotalLevel == null) {
        break missingId;
      }

      id = R.id.firstTotalScore;
      TextView firstTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (firstTotalScore == null) {
        break missingId;
      }

      id = R.id.firstTotalScoreView;
      HalfCircleScaleView firstTotalScoreView = ViewBindings.findChildViewById(rootView, id);
      if (firstTotalScoreView == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.view1;
      ShapeView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      ShapeView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      ShapeView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ActivityReportEmgPrivateFirstBinding((ConstraintLayout) rootView, firstExceedUsers,
          firstRadar, firstSuggestion, firstTitle, firstTopBg, firstTotalLevel, firstTotalScore,
          firstTotalScoreView, linearLayout4, textView2, textView3, view1, view2, view3);
    }
    // id still holds the constant whose lookup failed, and getResourceName turns it into a
    // readable "package:id/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
