/*
 * Binds the stress_drill_activity layout to 27 typed fields covering buttons, containers, a
 * LineChart, the custom TickView and NumericalAdjustmentView, and plain or shape-styled text
 * views. inflate creates the view tree and hands its root to bind. bind resolves each id in turn
 * and throws at the first absent one; otherwise it passes every view to the private constructor.
 * Callers then get direct, non-null access to all these views through one object, with getRoot
 * supplying the view to place on screen. Field types are fixed by the lookups, so the XML must
 * declare each id with a matching class or a subclass of it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.views.NumericalAdjustmentView;
import com.selviro.ysframework.widget.TickView;

public final class StressDrillActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name and its id are both btnCl, as with sressCountLl, whereas most ids here are
   * snake_case with camelCase fields. Renaming either id in the XML means changing its R.id
   * reference in bind too.
   */
  @NonNull
  public final ConstraintLayout btnCl;

  @NonNull
  public final ShapeButton btnSetDrillCommand;

  @NonNull
  public final AppCompatButton btnStart;

  @NonNull
  public final AppCompatButton btnStop;

  @NonNull
  public final LinearLayout layoutCommandName;

  @NonNull
  public final RelativeLayout layoutDashboard;

  @NonNull
  public final LinearLayout layoutDrillTime;

  @NonNull
  public final LinearLayout layoutLineChart;

  @NonNull
  public final LinearLayout layoutXCount;

  /**
   * Typed as the charting library's LineChart, so the element under line_chart must be that class
   * or a subclass. A plain View there fails the cast in bind.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout sressCountLl;

  @NonNull
  public final TickView tickView;

  @NonNull
  public final NumericalAdjustmentView timeView;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionTime;

  /**
   * Typed as ShapeTextView rather than TextView, so a plain TextView declared under tv_air_inflate
   * fails the cast in bind.
   */
  @NonNull
  public final ShapeTextView tvAirInflate;

  @NonNull
  public final TextView tvAirStatus;

  @NonNull
  public final TextView tvAirValue;

  @NonNull
  public final TextView tvCommandName;

  @NonNull
  public final TextView tvDrillCount;

  @NonNull
  public final TextView tvDrillHint;

  @NonNull
  public final TextView tvSchemeCount;

  @NonNull
  public final TextView tvTitleCommandName;

  @NonNull
  public final TextView tvTitleDrillCount;

  @NonNull
  public final TextView tvTitleDrillTime;

  @NonNull
  public final TextView tvTitleXCount;

  @NonNull
  public final TextView tvXCount;

  /**
   * Twenty-eight parameters, one per field plus the root. Many neighbours share the TextView or
   * LinearLayout type, so the compiler cannot catch two swapped arguments, and the call in bind
   * must keep exactly this order.
   */
  private StressDrillActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnCl, @NonNull ShapeButton btnSetDrillCommand,
      @NonNull AppCompatButton btnStart, @NonNull AppCompatButton btnStop,
      @NonNull LinearLayout layoutCommandName, @NonNull RelativeLayout layoutDashboard,
      @NonNull LinearLayout layoutDrillTime, @NonNull LinearLayout layoutLineChart,
      @NonNull LinearLayout layoutXCount, @NonNull LineChart lineChart,
      @NonNull LinearLayout sressCountLl, @NonNull TickView tickView,
      @NonNull NumericalAdjustmentView timeView, @NonNull TextView tvActionName,
      @NonNull TextView tvActionTime, @NonNull ShapeTextView tvAirInflate,
      @NonNull TextView tvAirStatus, @NonNull TextView tvAirValue,
      @NonNull TextView tvCommandName, @NonNull TextView tvDrillCount,
      @NonNull TextView tvDrillHint, @NonNull TextView tvSchemeCount,
      @NonNull TextView tvTitleCommandName, @NonNull TextView tvTitleDrillCount,
      @NonNull TextView tvTitleDrillTime, @NonNull TextView tvTitleXCount,
      @NonNull TextView tvXCount) {
    this.rootView = rootView;
    this.btnCl = btnCl;
    this.btnSetDrillCommand = btnSetDrillCommand;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.layoutCommandName = layoutCommandName;
    this.layoutDashboard = layoutDashboard;
    this.layoutDrillTime = layoutDrillTime;
    this.layoutLineChart = layoutLineChart;
    this.layoutXCount = layoutXCount;
    this.lineChart = lineChart;
    this.sressCountLl = sressCountLl;
    this.tickView = tickView;
    this.timeView = timeView;
    this.tvActionName = tvActionName;
    this.tvActionTime = tvActionTime;
    this.tvAirInflate = tvAirInflate;
    this.tvAirStatus = tvAirStatus;
    this.tvAirValue = tvAirValue;
    this.tvCommandName = tvCommandName;
    this.tvDrillCount = tvDrillCount;
    this.tvDrillHint = tvDrillHint;
    this.tvSchemeCount = tvSchemeCount;
    this.tvTitleCommandName = tvTitleCommandName;
    this.tvTitleDrillCount = tvTitleDrillCount;
    this.tvTitleDrillTime = tvTitleDrillTime;
    this.tvTitleXCount = tvTitleXCount;
    this.tvXCount = tvXCount;
  }

  /**
   * Returns the object bind received, already cast, so it is the view to place on screen or attach
   * to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StressDrillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root LinearLayout's own layout_ attributes are ignored by
    // LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StressDrillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so bind gets the LinearLayout
    // whether or not attachToParent is set. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.stress_drill_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StressDrillActivityBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it is exactly the missing id. For example, if only
    // tick_view is absent, the first eleven lookups succeed, the twelfth breaks, and the remaining
    // fifteen never run.
    int id;
    missingId: {
      id = R.id.btnCl;
      // findChildViewById is generic, so the class on the left decides the cast. An id declared on
      // a different view class throws ClassCastException on this line rather than reaching the
      // break below.
      ConstraintLayout btnCl = ViewBindings.findChildViewById(rootView, id);
      if (btnCl == null) {
        break missingId;
      }

      id = R.id.btn_set_drill_command;
      ShapeButton btnSetDrillCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDrillCommand == null) {
        break missingId;
      }

      id = R.id.btn_start;
      AppCompatButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.layout_command_name;
      LinearLayout layoutCommandName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommandName == null) {
        break missingId;
      }

      id = R.id.layout_dashboard;
      RelativeLayout layoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboard == null) {
        break missingId;
      }

      id = R.id.layout_drill_time;
      LinearLayout layoutDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrillTime == null) {
        break missingId;
      }

      id = R.id.layout_line_chart;
      LinearLayout layoutLineChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineChart == null) {
        break missingId;
      }

      id = R.id.layout_x_count;
      LinearLayout layoutXCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutXCount == null) {
        break missingId;
      }

      // The chart is looked up separately from layout_line_chart. Both must exist, but nothing
      // here requires the chart to sit inside that container.
      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.sressCountLl;
      LinearLayout sressCountLl = ViewBindings.findChildViewById(rootView, id);
      if (sressCountLl == null) {
        break missingId;
      }

      id = R.id.tick_view;
      TickView tickView = ViewBindings.findChildViewById(rootView, id);
      if (tickView == null) {
        break missingId;
      }

      id = R.id.time_view;
      NumericalAdjustmentView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_action_time;
      TextView tvActionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTime == null) {
        break missingId;
      }

      id = R.id.tv_air_inflate;
      ShapeTextView tvAirInflate = ViewBindings.findChildViewById(rootView, id);
      if (tvAirInflate == null) {
        break missingId;
      }

      id = R.id.tv_air_status;
      TextView tvAirStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAirStatus == null) {
        break missingId;
      }

      id = R.id.tv_air_value;
      TextView tvAirValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAirValue == null) {
        break missingId;
      }

      id = R.id.tv_command_name;
      TextView tvCommandName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommandName == null) {
        break missingId;
      }

      id = R.id.tv_drill_count;
      TextView tvDrillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDrillCount == null) {
        break missingId;
      }

      id = R.id.tv_drill_hint;
      TextView tvDrillHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDrillHint == null) {
        break missingId;
      }

      id = R.id.tv_scheme_count;
      TextView tvSchemeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeCount == null) {
        break missingId;
      }

      id = R.id.tv_title_command_name;
      TextView tvTitleCommandName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCommandName == null) {
        break missingId;
      }

      id = R.id.tv_title_drill_count;
      TextView tvTitleDrillCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDrillCount == null) {
        break missingId;
      }

      id = R.id.tv_title_drill_time;
      TextView tvTitleDrillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDrillTime == null) {
        break missingId;
      }

      id = R.id.tv_title_x_count;
      TextView tvTitleXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleXCount == null) {
        break missingId;
      }

      id = R.id.tv_x_count;
      TextView tvXCount = ViewBindings.findChildViewById(rootView, id);
      if (tvXCount == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's. A root that is not a LinearLayout throws
      // ClassCastException here, after all 27 lookups passed.
      return new StressDrillActivityBinding((LinearLayout) rootView, btnCl, btnSetDrillCommand,
          btnStart, btnStop, layoutCommandName, layoutDashboard, layoutDrillTime, layoutLineChart,
          layoutXCount, lineChart, sressCountLl, tickView, timeView, tvActionName, tvActionTime,
          tvAirInflate, tvAirStatus, tvAirValue, tvCommandName, tvDrillCount, tvDrillHint,
          tvSchemeCount, tvTitleCommandName, tvTitleDrillCount, tvTitleDrillTime, tvTitleXCount,
          tvXCount);
    }
    // The message carries the full resource name, for example ending in id/tv_x_count if only the
    // last view were absent, so the failing id can be matched to the layout directly.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, bind never returns a partial binding. A layout variant that omits one
    // of these ids fails at inflation rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
