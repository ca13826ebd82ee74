/*
 * Binds the battery-charging layout, whose root is a ConstraintLayout, to a typed holder for its
 * one ImageView, chargeImg. Both inflate overloads inflate the layout and then call bind. bind
 * finds the child by ID and throws at once if it is absent.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class ActivityBatteryChargingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chargeImg;

  private ActivityBatteryChargingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chargeImg) {
    this.rootView = rootView;
    this.chargeImg = chargeImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryChargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryChargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the parent only supplies layout parameters, and it is
    // attached by hand below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_battery_charging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryChargingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chargeImg;
      ImageView chargeImg = ViewBindings.findChildViewById(rootView, id);
      if (chargeImg == null) {
        break missingId;
      }

      // The cast expects bind to receive the layout's ConstraintLayout root; a root of any other
      // type throws ClassCastException.
      return new ActivityBatteryChargingBinding((ConstraintLayout) rootView, chargeImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
