/*
 * Gives typed, non-null access to the twelve widgets of layout fragment_test: eight Buttons, three
 * TextViews and a TitleView from the ktlib views package. Inflation goes through the
 * three-argument inflate, which always hands the fresh root to bind. bind looks the IDs up in
 * field order, throws on the first absent one with its resource name, and otherwise builds the
 * binding around the root cast to ConstraintLayout. Instances carry no state beyond these final
 * references.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.ktlib.views.TitleView;
import com.selviro.ysframework.R;

public final class FragmentTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button testAging;

  @NonNull
  public final Button testAirValue;

  @NonNull
  public final Button testAirZero;

  @NonNull
  public final Button testCalibration;

  @NonNull
  public final Button testCalibrationMode;

  /**
   * testClear is declared as a TextView, unlike the Buttons around it; the layout must match, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView testClear;

  @NonNull
  public final TextView testDeviceInfo;

  @NonNull
  public final Button testInflate100;

  @NonNull
  public final Button testInflate50;

  @NonNull
  public final Button testSave;

  @NonNull
  public final TextView testText;

  /**
   * TitleView comes from the ktlib views package; bind requires that class or a subclass at
   * R.id.testTitle.
   */
  @NonNull
  public final TitleView testTitle;

  /**
   * Private, so only bind can build an instance, and only after every lookup passes; the parameter
   * order must mirror the call in bind, because eight parameters share the Button type and a swap
   * would still compile.
   */
  private FragmentTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button testAging,
      @NonNull Button testAirValue, @NonNull Button testAirZero, @NonNull Button testCalibration,
      @NonNull Button testCalibrationMode, @NonNull TextView testClear,
      @NonNull TextView testDeviceInfo, @NonNull Button testInflate100,
      @NonNull Button testInflate50, @NonNull Button testSave, @NonNull TextView testText,
      @NonNull TitleView testTitle) {
    this.rootView = rootView;
    this.testAging = testAging;
    this.testAirValue = testAirValue;
    this.testAirZero = testAirZero;
    this.testCalibration = testCalibration;
    this.testCalibrationMode = testCalibrationMode;
    this.testClear = testClear;
    this.testDeviceInfo = testDeviceInfo;
    this.testInflate100 = testInflate100;
    this.testInflate50 = testInflate50;
    this.testSave = testSave;
    this.testText = testText;
    this.testTitle = testTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false in every case, so the returned view is the layout root and not
    // the parent; attaching, when asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // On any failed lookup the break leaves id at that ID; for example, with every view present
    // except testSave, the first nine lookups succeed and id ends at R.id.testSave.
    missingId: {
      id = R.id.testAging;
      Button testAging = ViewBindings.findChildViewById(rootView, id);
      if (testAging == null) {
        break missingId;
      }

      id = R.id.testAirValue;
      Button testAirValue = ViewBindings.findChildViewById(rootView, id);
      if (testAirValue == null) {
        break missingId;
      }

      id = R.id.testAirZero;
      Button testAirZero = ViewBindings.findChildViewById(rootView, id);
      if (testAirZero == null) {
        break missingId;
      }

      id = R.id.testCalibration;
      Button testCalibration = ViewBindings.findChildViewById(rootView, id);
      if (testCalibration == null) {
        break missingId;
      }

      id = R.id.testCalibrationMode;
      Button testCalibrationMode = ViewBindings.findChildViewById(rootView, id);
      if (testCalibrationMode == null) {
        break missingId;
      }

      id = R.id.testClear;
      TextView testClear = ViewBindings.findChildViewById(rootView, id);
      if (testClear == null) {
        break missingId;
      }

      id = R.id.testDeviceInfo;
      TextView testDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (testDeviceInfo == null) {
        break missingId;
      }

      id = R.id.testInflate100;
      Button testInflate100 = ViewBindings.findChildViewById(rootView, id);
      if (testInflate100 == null) {
        break missingId;
      }

      id = R.id.testInflate50;
      Button testInflate50 = ViewBindings.findChildViewById(rootView, id);
      if (testInflate50 == null) {
        break missingId;
      }

      id = R.id.testSave;
      Button testSave = ViewBindings.findChildViewById(rootView, id);
      if (testSave == null) {
        break missingId;
      }

      id = R.id.testText;
      TextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.testTitle;
      TitleView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      return new FragmentTestBinding((ConstraintLayout) rootView, testAging, testAirValue,
          testAirZero, testCalibration, testCalibrationMode, testClear, testDeviceInfo,
          testInflate100, testInflate50, testSave, testText, testTitle);
    }
    // Builds the error text from the resource name of the failing ID, so the exception names the
    // layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
