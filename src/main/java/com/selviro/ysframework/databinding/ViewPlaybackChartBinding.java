/*
 * Holds typed references to the ten required children of the view_playback_chart layout, a
 * ConstraintLayout holding a LineChart from the MPAndroidChart library, an AppCompatSeekBar and
 * several TextViews. Both inflate overloads end in bind, which resolves every child by id and
 * passes them all to the private constructor. The fields are final and public, so callers read
 * them directly once binding succeeds. A layout missing any id ends in an exception naming that
 * id, never in a binding with null fields.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.selviro.ysframework.R;

public final class ViewPlaybackChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatSeekBar seekBarPlay;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvPlayTimeCurrent;

  @NonNull
  public final TextView tvPlayTimeTotal;

  @NonNull
  public final TextView tvTitleChart;

  @NonNull
  public final TextView unit;

  @NonNull
  public final View view;

  /**
   * Each parameter is assigned to the field of the same name, so callers must pass views in
   * exactly this order; swapping two TextView arguments would compile but bind the wrong views.
   */
  private ViewPlaybackChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart lineChart, @NonNull LinearLayout linearLayout,
      @NonNull AppCompatSeekBar seekBarPlay, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView tvPlayTimeCurrent,
      @NonNull TextView tvPlayTimeTotal, @NonNull TextView tvTitleChart, @NonNull TextView unit,
      @NonNull View view) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.linearLayout = linearLayout;
    this.seekBarPlay = seekBarPlay;
    this.textView = textView;
    this.textView2 = textView2;
    this.tvPlayTimeCurrent = tvPlayTimeCurrent;
    this.tvPlayTimeTotal = tvPlayTimeTotal;
    this.tvTitleChart = tvTitleChart;
    this.unit = unit;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaybackChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so nothing is added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaybackChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_playback_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaybackChartBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it
    int id;
    // The ten lookups run in declaration order and the first null stops the search: if only
    // seekBarPlay is missing, lineChart and linearLayout are found, id becomes R.id.seekBarPlay,
    // and the break jumps to the error path with that id.
    missingId: {
      id = R.id.lineChart;
      // findChildViewById is generic, so the cast happens at this assignment; a view of another
      // type under this id throws ClassCastException here instead of giving null.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.seekBarPlay;
      AppCompatSeekBar seekBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlay == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvPlayTimeCurrent;
      TextView tvPlayTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeCurrent == null) {
        break missingId;
      }

      id = R.id.tvPlayTimeTotal;
      TextView tvPlayTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTimeTotal == null) {
        break missingId;
      }

      id = R.id.tvTitleChart;
      TextView tvTitleChart = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChart == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast requires the root to be a
      // ConstraintLayout.
      return new ViewPlaybackChartBinding((ConstraintLayout) rootView, lineChart, linearLayout,
          seekBarPlay, textView, textView2, tvPlayTimeCurrent, tvPlayTimeTotal, tvTitleChart, unit,
          view);
    }
    // id still holds the lookup that failed, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
