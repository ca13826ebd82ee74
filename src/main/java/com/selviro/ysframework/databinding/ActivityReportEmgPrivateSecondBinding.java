/*
 * Wraps one inflated report screen as typed, non-null view references, so callers reach each
 * widget through a field instead of repeated ID lookups. Either inflate overload loads layout
 * activity_report_emg_private_second and passes the root to bind. bind resolves thirty-four child
 * views by ID in a fixed order, stops at the first absent one and throws with that ID's resource
 * name. When every lookup succeeds, bind casts the root to ConstraintLayout and hands it and all
 * the children to the private constructor, so an instance exists only with every field filled. The
 * instance keeps no other state, and getRoot returns the same root each time.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;

public final class ActivityReportEmgPrivateSecondBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, exposed only through getRoot; bind casts the view it is given
   * into this type, so a layout whose root is another class fails with a ClassCastException before
   * any instance is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of six level text views; like every public field here it is final, and because bind
   * rejects any absent ID before constructing, it is never null on a built instance.
   */
  @NonNull
  public final TextView priLevelA1;

  @NonNull
  public final TextView priLevelB1;

  @NonNull
  public final TextView priLevelC1;

  @NonNull
  public final TextView priLevelD1;

  @NonNull
  public final TextView priLevelE1;

  @NonNull
  public final TextView priLevelF1;

  /**
   * Seventeen result text views, A1 through Q1, follow; each is found by the ID of the same name,
   * in alphabetical order.
   */
  @NonNull
  public final TextView priResultA1;

  @NonNull
  public final TextView priResultB1;

  @NonNull
  public final TextView priResultC1;

  @NonNull
  public final TextView priResultD1;

  @NonNull
  public final TextView priResultE1;

  @NonNull
  public final TextView priResultF1;

  @NonNull
  public final TextView priResultG1;

  @NonNull
  public final TextView priResultH1;

  @NonNull
  public final TextView priResultI1;

  @NonNull
  public final TextView priResultJ1;

  @NonNull
  public final TextView priResultK1;

  @NonNull
  public final TextView priResultL1;

  @NonNull
  public final TextView priResultM1;

  @NonNull
  public final TextView priResultN1;

  @NonNull
  public final TextView priResultO1;

  @NonNull
  public final TextView priResultP1;

  @NonNull
  public final TextView priResultQ1;

  /**
   * Typed as the charting library's LineChart, so the layout must put that class, or a subclass,
   * at this ID; a view of any other class makes the assignment in bind throw ClassCastException,
   * because the generic lookup casts at the call site.
   */
  @NonNull
  public final LineChart reportEleChart1;

  @NonNull
  public final AppCompatButton reportElePlayback;

  @NonNull
  public final TextView secondAge;

  @NonNull
  public final LinearLayout secondBtnLayout;

  @NonNull
  public final TextView secondDate;

  @NonNull
  public final TextView secondDuration;

  /**
   * secondMain is a ScrollView found as a descendant of the root, not the root itself; the root
   * stays the ConstraintLayout held in rootView.
   */
  @NonNull
  public final ScrollView secondMain;

  @NonNull
  public final TextView secondName;

  @NonNull
  public final AppCompatButton secondSave;

  /**
   * TitleBar comes from the hjq bar library; bind requires exactly that class or a subclass at
   * R.id.secondTitle.
   */
  @NonNull
  public final TitleBar secondTitle;

  @NonNull
  public final TextView secondUserName;

  /**
   * Private, so only bind creates instances, and every reference arriving here has already been
   * checked non-null.
   */
  private ActivityReportEmgPrivateSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView priLevelA1, @NonNull TextView priLevelB1, @NonNull TextView priLevelC1,
      @NonNull TextView priLevelD1, @NonNull TextView priLevelE1, @NonNull TextView priLevelF1,
      @NonNull TextView priResultA1, @NonNull TextView priResultB1, @NonNull TextView priResultC1,
      @NonNull TextView priResultD1, @NonNull TextView priResultE1, @NonNull TextView priResultF1,
      @NonNull TextView priResultG1, @NonNull TextView priResultH1, @NonNull TextView priResultI1,
      @NonNull TextView priResultJ1, @NonNull TextView priResultK1, @NonNull TextView priResultL1,
      @NonNull TextView priResultM1, @NonNull TextView priResultN1, @NonNull TextView priResultO1,
      @NonNull TextView priResultP1, @NonNull TextView priResultQ1,
      @NonNull LineChart reportEleChart1, @NonNull AppCompatButton reportElePlayback,
      @NonNull TextView secondAge, @NonNull LinearLayout secondBtnLayout,
      @NonNull TextView secondDate, @NonNull TextView secondDuration, @NonNull ScrollView secondMain,
      @NonNull TextView secondName, @NonNull AppCompatButton secondSave,
      @NonNull TitleBar secondTitle, @NonNull TextView secondUserName) {
    // Plain assignments with no further checks; the argument order must match the call in bind,
    // since most parameters share the TextView type and a swapped pair would still compile.
    this.rootView = rootView;
    this.priLevelA1 = priLevelA1;
    this.priLevelB1 = priLevelB1;
    this.priLevelC1 = priLevelC1;
    this.priLevelD1 = priLevelD1;
    this.priLevelE1 = priLevelE1;
    this.priLevelF1 = priLevelF1;
    this.priResultA1 = priResultA1;
    this.priResultB1 = priResultB1;
    this.priResultC1 = priResultC1;
    this.priResultD1 = priResultD1;
    this.priResultE1 = priResultE1;
    this.priResultF1 = priResultF1;
    this.priResultG1 = priResultG1;
    this.priResultH1 = priResultH1;
    this.priResultI1 = priResultI1;
    this.priResultJ1 = priResultJ1;
    this.priResultK1 = priResultK1;
    this.priResultL1 = priResultL1;
    this.priResultM1 = priResultM1;
    this.priResultN1 = priResultN1;
    this.priResultO1 = priResultO1;
    this.priResultP1 = priResultP1;
    this.priResultQ1 = priResultQ1;
    this.reportEleChart1 = reportEleChart1;
    this.reportElePlayback = reportElePlayback;
    this.secondAge = secondAge;
    this.secondBtnLayout = secondBtnLayout;
    this.secondDate = secondDate;
    this.secondDuration = secondDuration;
    this.secondMain = secondMain;
    this.secondName = secondName;
    this.secondSave = secondSave;
    this.secondTitle = secondTitle;
    this.secondUserName = secondUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportEmgPrivateSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportEmgPrivateSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attaching is requested, so the inflater returns
    // the layout's own root rather than the parent, while a non-null parent still supplies layout
    // params; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.activity_report_emg_private_second, parent, false);
    if (attachToParent) {
      // The add happens before bind, so if a child lookup then throws, the root has already been
      // placed in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportEmgPrivateSecondBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID it was searching
    // for, so the code after the block knows which one failed; only the success path returns from
    // inside the block.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first is reported;
      // for example, if both priLevelB1 and secondDate are missing, id stops at R.id.priLevelB1
      // and secondDate is never searched.
      id = R.id.priLevelA1;
      // findChildViewById searches below rootView for this ID, and the result is cast to the
      // declared local type by this assignment.
      TextView priLevelA1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelA1 == null) {
        break missingId;
      }

      id = R.id.priLevelB1;
      TextView priLevelB1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelB1 == null) {
        break missingId;
      }

      id = R.id.priLevelC1;
      TextView priLevelC1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelC1 == null) {
        break missingId;
      }

      id = R.id.priLevelD1;
      TextView priLevelD1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelD1 == null) {
        break missingId;
      }

      id = R.id.priLevelE1;
      TextView priLevelE1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelE1 == null) {
        break missingId;
      }

      id = R.id.priLevelF1;
      TextView priLevelF1 = ViewBindings.findChildViewById(rootView, id);
      if (priLevelF1 == null) {
        break missingId;
      }

      // The result views start here; a layout that keeps all six level views but lacks priResultA1
      // breaks out on this ID after six successful lookups.
      id = R.id.priResultA1;
      TextView priResultA1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultA1 == null) {
        break missingId;
      }

      id = R.id.priResultB1;
      TextView priResultB1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultB1 == null) {
        break missingId;
      }

      id = R.id.priResultC1;
      TextView priResultC1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultC1 == null) {
        break missingId;
      }

      id = R.id.priResultD1;
      TextView priResultD1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultD1 == null) {
        break missingId;
      }

      id = R.id.priResultE1;
      TextView priResultE1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultE1 == null) {
        break missingId;
      }

      id = R.id.priResultF1;
      TextView priResultF1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultF1 == null) {
        break missingId;
      }

      id = R.id.priResultG1;
      TextView priResultG1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultG1 == null) {
        break missingId;
      }

      id = R.id.priResultH1;
      TextView priResultH1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultH1 == null) {
        break missingId;
      }

      id = R.id.priResultI1;
      TextView priResultI1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultI1 == null) {
        break missingId;
      }

      id = R.id.priResultJ1;
      TextView priResultJ1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultJ1 == null) {
        break missingId;
      }

      id = R.id.priResultK1;
      TextView priResultK1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultK1 == null) {
        break missingId;
      }

      id = R.id.priResultL1;
      TextView priResultL1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultL1 == null) {
        break missingId;
      }

      id = R.id.priResultM1;
      TextView priResultM1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultM1 == null) {
        break missingId;
      }

      id = R.id.priResultN1;
      TextView priResultN1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultN1 == null) {
        break missingId;
      }

      id = R.id.priResultO1;
      TextView priResultO1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultO1 == null) {
        break missingId;
      }

      id = R.id.priResultP1;
      TextView priResultP1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultP1 == null) {
        break missingId;
      }

      id = R.id.priResultQ1;
      TextView priResultQ1 = ViewBindings.findChildViewById(rootView, id);
      if (priResultQ1 == null) {
        break missingId;
      }

      // bind only locates the chart and configures nothing on it, so no data, axes or styling are
      // set by this class.
      id = R.id.reportEleChart1;
      LineChart reportEleChart1 = ViewBindings.findChildViewById(rootView, id);
      if (reportEleChart1 == null) {
        break missingId;
      }

      // reportElePlayback and secondSave are AppCompatButtons, so the layout must declare that
      // class at these IDs; a plain Button fails the cast on assignment.
      id = R.id.reportElePlayback;
      AppCompatButton reportElePlayback = ViewBindings.findChildViewById(rootView, id);
      if (reportElePlayback == null) {
        break missingId;
      }

      id = R.id.secondAge;
      TextView secondAge = ViewBindings.findChildViewById(rootView, id);
      if (secondAge == null) {
        break missingId;
      }

      id = R.id.secondBtnLayout;
      LinearLayout secondBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondBtnLayout == null) {
        break missingId;
      }

      id = R.id.secondDate;
      TextView secondDate = ViewBindings.findChildViewById(rootView, id);
      if (secondDate == null) {
        break missingId;
      }

      id = R.id.secondDuration;
      TextView secondDuration = ViewBindings.findChildViewById(rootView, id);
      if (secondDuration == null) {
        break missingId;
      }

      id = R.id.secondMain;
      ScrollView secondMain = ViewBindings.findChildViewById(rootView, id);
      if (secondMain == null) {
        break missingId;
      }

      id = R.id.secondName;
      TextView secondName = ViewBindings.findChildViewById(rootView, id);
      if (secondName == null) {
        break missingId;
      }

      id = R.id.secondSave;
      AppCompatButton secondSave = ViewBindings.findChildViewById(rootView, id);
      if (secondSave == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TitleBar secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.secondUserName;
      TextView secondUserName = ViewBindings.findChildViewById(rootView, id);
      if (secondUserName == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned non-null; the cast of the root to
      // ConstraintLayout is the one assumption about the root that is still unchecked at this
      // point.
      return new ActivityReportEmgPrivateSecondBinding((ConstraintLayout) rootView, priLevelA1,
          priLevelB1, priLevelC1, priLevelD1, priLevelE1, priLevelF1, priResultA1, priResultB1,
          priResultC1, priResultD1, priResultE1, priResultF1, priResultG1, priResultH1, priResultI1,
          priResultJ1, priResultK1, priResultL1, priResultM1, priResultN1, priResultO1, priResultP1,
          priResultQ1, reportEleChart1, reportElePlayback, secondAge, secondBtnLayout, secondDate,
          secondDuration, secondMain, secondName, secondSave, secondTitle, secondUserName);
    }
    // Runs only after a break, so id holds the first absent ID; getResourceName turns it into
    // package:type/entry form, so an absent secondTitle is reported with entry name secondTitle
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a required view that could not be found; the message is the
    // fixed prefix joined to that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
