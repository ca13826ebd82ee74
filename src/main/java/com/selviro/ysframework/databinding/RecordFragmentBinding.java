/*
 * Collects the views of the record_fragment layout into typed, non-null fields so callers reach
 * each row and its labels without repeated lookups. Both inflate overloads end in bind, which
 * checks every required child id in a fixed order and only then calls the private constructor, so
 * no instance exists with a view missing. The layout holds six RelativeLayout rows, llFbkf through
 * llXbkf, each with Count, Subtitle and Title TextViews sharing the row's key. If any child is
 * absent, bind throws and names the first id it failed to find.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class RecordFragmentBinding implements ViewBinding {
  /**
   * This is whatever view bind received, cast to LinearLayout. The assignment stores that same
   * object, and getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llFbkf;

  @NonNull
  public final RelativeLayout llKfqxl;

  @NonNull
  public final RelativeLayout llPdjkf;

  @NonNull
  public final RelativeLayout llPdjpg;

  @NonNull
  public final RelativeLayout llPdjxl;

  @NonNull
  public final RelativeLayout llXbkf;

  /**
   * Each Count, Subtitle and Title view is looked up from the root, not from its row field. So
   * bind accepts it anywhere under the root as long as the id exists.
   */
  @NonNull
  public final TextView tvFbkfCount;

  @NonNull
  public final TextView tvFbkfSubtitle;

  @NonNull
  public final TextView tvFbkfTitle;

  @NonNull
  public final TextView tvKfqxlCount;

  @NonNull
  public final TextView tvKfqxlSubtitle;

  @NonNull
  public final TextView tvKfqxlTitle;

  @NonNull
  public final TextView tvPdjkfCount;

  @NonNull
  public final TextView tvPdjkfSubtitle;

  @NonNull
  public final TextView tvPdjkfTitle;

  @NonNull
  public final TextView tvPdjpgCount;

  @NonNull
  public final TextView tvPdjpgSubtitle;

  @NonNull
  public final TextView tvPdjpgTitle;

  @NonNull
  public final TextView tvPdjxlCount;

  @NonNull
  public final TextView tvPdjxlSubtitle;

  @NonNull
  public final TextView tvPdjxlTitle;

  @NonNull
  public final TextView tvXbkfCount;

  @NonNull
  public final TextView tvXbkfSubtitle;

  @NonNull
  public final TextView tvXbkfTitle;

  /**
   * Private, so every instance comes from bind after all lookups succeeded. Most parameters share
   * the TextView type, so two swapped arguments would still compile, and bind's call must keep
   * exactly this order.
   */
  private RecordFragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout llFbkf,
      @NonNull RelativeLayout llKfqxl, @NonNull RelativeLayout llPdjkf,
      @NonNull RelativeLayout llPdjpg, @NonNull RelativeLayout llPdjxl,
      @NonNull RelativeLayout llXbkf, @NonNull TextView tvFbkfCount,
      @NonNull TextView tvFbkfSubtitle, @NonNull TextView tvFbkfTitle,
      @NonNull TextView tvKfqxlCount, @NonNull TextView tvKfqxlSubtitle,
      @NonNull TextView tvKfqxlTitle, @NonNull TextView tvPdjkfCount,
      @NonNull TextView tvPdjkfSubtitle, @NonNull TextView tvPdjkfTitle,
      @NonNull TextView tvPdjpgCount, @NonNull TextView tvPdjpgSubtitle,
      @NonNull TextView tvPdjpgTitle, @NonNull TextView tvPdjxlCount,
      @NonNull TextView tvPdjxlSubtitle, @NonNull TextView tvPdjxlTitle,
      @NonNull TextView tvXbkfCount, @NonNull TextView tvXbkfSubtitle,
      @NonNull TextView tvXbkfTitle) {
    this.rootView = rootView;
    this.llFbkf = llFbkf;
    this.llKfqxl = llKfqxl;
    this.llPdjkf = llPdjkf;
    this.llPdjpg = llPdjpg;
    this.llPdjxl = llPdjxl;
    this.llXbkf = llXbkf;
    this.tvFbkfCount = tvFbkfCount;
    this.tvFbkfSubtitle = tvFbkfSubtitle;
    this.tvFbkfTitle = tvFbkfTitle;
    this.tvKfqxlCount = tvKfqxlCount;
    this.tvKfqxlSubtitle = tvKfqxlSubtitle;
    this.tvKfqxlTitle = tvKfqxlTitle;
    this.tvPdjkfCount = tvPdjkfCount;
    this.tvPdjkfSubtitle = tvPdjkfSubtitle;
    this.tvPdjkfTitle = tvPdjkfTitle;
    this.tvPdjpgCount = tvPdjpgCount;
    this.tvPdjpgSubtitle = tvPdjpgSubtitle;
    this.tvPdjpgTitle = tvPdjpgTitle;
    this.tvPdjxlCount = tvPdjxlCount;
    this.tvPdjxlSubtitle = tvPdjxlSubtitle;
    this.tvPdjxlTitle = tvPdjxlTitle;
    this.tvXbkfCount = tvXbkfCount;
    this.tvXbkfSubtitle = tvXbkfSubtitle;
    this.tvXbkfTitle = tvXbkfTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes against
    // and ignores them. Prefer the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Giving the parent still yields matching LayoutParams,
    // while attaching inside inflate would make it return the parent instead of the layout's root,
    // and bind must receive the LinearLayout itself.
    View root = inflater.inflate(R.layout.record_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordFragmentBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return inside it and
    // falling through to the exception after it. Success always leaves through the return.
    missingId: {
      id = R.id.ll_fbkf;
      // Returns null when no view under the root carries this id. The typed local forces a cast,
      // so a view of another class under this id throws ClassCastException here instead of
      // breaking out.
      RelativeLayout llFbkf = ViewBindings.findChildViewById(rootView, id);
      if (llFbkf == null) {
        break missingId;
      }

      id = R.id.ll_kfqxl;
      RelativeLayout llKfqxl = ViewBindings.findChildViewById(rootView, id);
      if (llKfqxl == null) {
        break missingId;
      }

      id = R.id.ll_pdjkf;
      RelativeLayout llPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (llPdjkf == null) {
        break missingId;
      }

      id = R.id.ll_pdjpg;
      RelativeLayout llPdjpg = ViewBindings.findChildViewById(rootView, id);
      if (llPdjpg == null) {
        break missingId;
      }

      id = R.id.ll_pdjxl;
      RelativeLayout llPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (llPdjxl == null) {
        break missingId;
      }

      id = R.id.ll_xbkf;
      RelativeLayout llXbkf = ViewBindings.findChildViewById(rootView, id);
      if (llXbkf == null) {
        break missingId;
      }

      // Checks run in field order and stop at the first failure. If tv_fbkf_title and
      // tv_xbkf_count were both absent, the message names tv_fbkf_title and tv_xbkf_count is never
      // searched.
      id = R.id.tv_fbkf_count;
      TextView tvFbkfCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFbkfCount == null) {
        break missingId;
      }

      id = R.id.tv_fbkf_subtitle;
      TextView tvFbkfSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFbkfSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_fbkf_title;
      TextView tvFbkfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFbkfTitle == null) {
        break missingId;
      }

      id = R.id.tv_kfqxl_count;
      TextView tvKfqxlCount = ViewBindings.findChildViewById(rootView, id);
      if (tvKfqxlCount == null) {
        break missingId;
      }

      id = R.id.tv_kfqxl_subtitle;
      TextView tvKfqxlSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKfqxlSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_kfqxl_title;
      TextView tvKfqxlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKfqxlTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjkf_count;
      TextView tvPdjkfCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjkfCount == null) {
        break missingId;
      }

      id = R.id.tv_pdjkf_subtitle;
      TextView tvPdjkfSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjkfSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjkf_title;
      TextView tvPdjkfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjkfTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjpg_count;
      TextView tvPdjpgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjpgCount == null) {
        break missingId;
      }

      id = R.id.tv_pdjpg_subtitle;
      TextView tvPdjpgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjpgSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjpg_title;
      TextView tvPdjpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjpgTitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjxl_count;
      TextView tvPdjxlCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjxlCount == null) {
        break missingId;
      }

      id = R.id.tv_pdjxl_subtitle;
      TextView tvPdjxlSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjxlSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_pdjxl_title;
      TextView tvPdjxlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjxlTitle == null) {
        break missingId;
      }

      id = R.id.tv_xbkf_count;
      TextView tvXbkfCount = ViewBindings.findChildViewById(rootView, id);
      if (tvXbkfCount == null) {
        break missingId;
      }

      id = R.id.tv_xbkf_subtitle;
      TextView tvXbkfSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXbkfSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_xbkf_title;
      TextView tvXbkfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvXbkfTitle == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException here, even though
      // every child was found.
      return new RecordFragmentBinding((LinearLayout) rootView, llFbkf, llKfqxl, llPdjkf, llPdjpg,
          llPdjxl, llXbkf, tvFbkfCount, tvFbkfSubtitle, tvFbkfTitle, tvKfqxlCount,
          tvKfqxlSubtitle, tvKfqxlTitle, tvPdjkfCount, tvPdjkfSubtitle, tvPdjkfTitle,
          tvPdjpgCount, tvPdjpgSubtitle, tvPdjpgTitle, tvPdjxlCount, tvPdjxlSubtitle,
          tvPdjxlTitle, tvXbkfCount, tvXbkfSubtitle, tvXbkfTitle);
    }
    // getResourceName yields the package:type/entry form. A missing first row therefore gives a
    // message ending in id/ll_fbkf rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null to keep bind's @NonNull contract; a caller that tolerates a
    // missing view must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
