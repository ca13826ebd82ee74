/*
 * Holds final references to the views of one my_plan_item row, whose root must be a LinearLayout.
 * Callers either inflate the row, with or without a parent, or pass an existing row view to bind.
 * Both routes end in bind, which looks up eight required children by ID. It stops at the first one
 * missing with a NullPointerException naming it.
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

import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;

public final class MyPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planCreateTime;

  @NonNull
  public final RelativeLayout rlDrillTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFirstDrillTime;

  @NonNull
  public final TextView tvLastDrillTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvStatus;

  /**
   * A plain View, so nothing beyond its presence under view_line is required.
   */
  @NonNull
  public final View viewLine;

  private MyPlanItemBinding(@NonNull LinearLayout rootView, @NonNull TextView planCreateTime,
      @NonNull RelativeLayout rlDrillTime, @NonNull TextView tvDuration,
      @NonNull TextView tvFirstDrillTime, @NonNull TextView tvLastDrillTime,
      @NonNull TextView tvName, @NonNull ShapeTextView tvStatus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.planCreateTime = planCreateTime;
    this.rlDrillTime = rlDrillTime;
    this.tvDuration = tvDuration;
    this.tvFirstDrillTime = tvFirstDrillTime;
    this.tvLastDrillTime = tvLastDrillTime;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets layout parameters from the parent but
    // stays detached, leaving the container to add it later.
    View root = inflater.inflate(R.layout.my_plan_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in this order: planCreateTime, rl_drill_time, tv_duration, tv_first_drill_time,
   * tv_last_drill_time, tv_name, tv_status, view_line. The first one absent is the one named in
   * the error.
   */
  @NonNull
  public static MyPlanItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view not found, with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.planCreateTime;
      TextView planCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (planCreateTime == null) {
        break missingId;
      }

      id = R.id.rl_drill_time;
      RelativeLayout rlDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_first_drill_time;
      TextView tvFirstDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_last_drill_time;
      TextView tvLastDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      // The lookup result is cast to the declared type at this assignment. A view of another class
      // under tv_status therefore throws ClassCastException rather than reaching the missingId
      // path.
      ShapeTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a row whose root is not a
      // LinearLayout.
      return new MyPlanItemBinding((LinearLayout) rootView, planCreateTime, rlDrillTime,
          tvDuration, tvFirstDrillTime, tvLastDrillTime, tvName, tvStatus, viewLine);
    }
    // For example, a row without tv_status produces a message ending in :id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
