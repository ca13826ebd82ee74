/*
 * Gives typed access to the sixteen views of the home_fragment layout, with a RelativeLayout as
 * root. Callers either inflate the layout through one of the inflate methods or hand an existing
 * view tree to bind. bind checks each expected ID in a fixed order and stops at the first one it
 * cannot find, throwing an error that names it. Once a binding is returned, every public field
 * refers to a real view inside the same tree.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.selviro.ysframework.R;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this view. It comes from casting the view passed to bind, so a layout whose
   * root is not a RelativeLayout fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView homeTest;

  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ShapeLinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutConnectDevice;

  @NonNull
  public final LinearLayout layoutFbkf;

  /**
   * The only FrameLayout among these fields; the others are LinearLayout, ShapeLinearLayout,
   * TextView or ImageView, and each must match the type in the XML.
   */
  @NonNull
  public final FrameLayout layoutMyPlan;

  @NonNull
  public final LinearLayout layoutPdjkf;

  @NonNull
  public final LinearLayout layoutPdjxl;

  @NonNull
  public final LinearLayout layoutXbkf;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvFbkf;

  @NonNull
  public final TextView tvPdjkf;

  @NonNull
  public final TextView tvPdjxl;

  @NonNull
  public final TextView tvXbkf;

  @NonNull
  public final LinearLayout viewBleGuide;

  private HomeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView homeTest,
      @NonNull ImageView ivDeviceBattery, @NonNull ShapeLinearLayout layoutBottom,
      @NonNull LinearLayout layoutConnectDevice, @NonNull LinearLayout layoutFbkf,
      @NonNull FrameLayout layoutMyPlan, @NonNull LinearLayout layoutPdjkf,
      @NonNull LinearLayout layoutPdjxl, @NonNull LinearLayout layoutXbkf,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvFbkf, @NonNull TextView tvPdjkf,
      @NonNull TextView tvPdjxl, @NonNull TextView tvXbkf, @NonNull LinearLayout viewBleGuide) {
    this.rootView = rootView;
    this.homeTest = homeTest;
    this.ivDeviceBattery = ivDeviceBattery;
    this.layoutBottom = layoutBottom;
    this.layoutConnectDevice = layoutConnectDevice;
    this.layoutFbkf = layoutFbkf;
    this.layoutMyPlan = layoutMyPlan;
    this.layoutPdjkf = layoutPdjkf;
    this.layoutPdjxl = layoutPdjxl;
    this.layoutXbkf = layoutXbkf;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvFbkf = tvFbkf;
    this.tvPdjkf = tvPdjkf;
    this.tvPdjxl = tvPdjxl;
    this.tvXbkf = tvXbkf;
    this.viewBleGuide = viewBleGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when the caller will attach the root itself; the layout params declared on the
    // XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that this method controls attaching: the parent only
    // supplies layout params unless attachToParent is true. If attachToParent is false, the
    // returned root has no parent.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID in id before searching. A failed lookup breaks out of this
    // labelled block with id still naming that view, so the code after the block can report which
    // one is missing.
    missingId: {
      id = R.id.homeTest;
      // findChildViewById returns whatever type it finds, so if the XML declares a different view
      // class under this ID, the assignment throws ClassCastException rather than this method's
      // error.
      TextView homeTest = ViewBindings.findChildViewById(rootView, id);
      if (homeTest == null) {
        break missingId;
      }

      id = R.id.iv_device_battery;
      ImageView ivDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceBattery == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ShapeLinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_connect_device;
      LinearLayout layoutConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectDevice == null) {
        break missingId;
      }

      id = R.id.layout_fbkf;
      LinearLayout layoutFbkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutFbkf == null) {
        break missingId;
      }

      id = R.id.layout_my_plan;
      FrameLayout layoutMyPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyPlan == null) {
        break missingId;
      }

      id = R.id.layout_pdjkf;
      LinearLayout layoutPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdjkf == null) {
        break missingId;
      }

      id = R.id.layout_pdjxl;
      LinearLayout layoutPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdjxl == null) {
        break missingId;
      }

      id = R.id.layout_xbkf;
      LinearLayout layoutXbkf = ViewBindings.findChildViewById(rootView, id);
      if (layoutXbkf == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_fbkf;
      TextView tvFbkf = ViewBindings.findChildViewById(rootView, id);
      if (tvFbkf == null) {
        break missingId;
      }

      id = R.id.tv_pdjkf;
      TextView tvPdjkf = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjkf == null) {
        break missingId;
      }

      id = R.id.tv_pdjxl;
      TextView tvPdjxl = ViewBindings.findChildViewById(rootView, id);
      if (tvPdjxl == null) {
        break missingId;
      }

      id = R.id.tv_xbkf;
      TextView tvXbkf = ViewBindings.findChildViewById(rootView, id);
      if (tvXbkf == null) {
        break missingId;
      }

      id = R.id.view_ble_guide;
      LinearLayout viewBleGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewBleGuide == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed; there is no partial binding.
      return new HomeFragmentBinding((RelativeLayout) rootView, homeTest, ivDeviceBattery,
          layoutBottom, layoutConnectDevice, layoutFbkf, layoutMyPlan, layoutPdjkf, layoutPdjxl,
          layoutXbkf, tvDeviceStatus, tvFbkf, tvPdjkf, tvPdjxl, tvXbkf, viewBleGuide);
    }
    // The message uses the resource's full package:type/name form. Only the first missing ID is
    // reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
