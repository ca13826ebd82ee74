/*
 * Holds direct references to the views of the me_fragment layout, so callers do not repeat
 * lookups. Both inflate overloads create the layout and hand its root to bind. bind can also wrap
 * a view inflated elsewhere. It finds each required child by ID in a fixed order and builds the
 * holder through the private constructor. Every reference is final, so the holder keeps the views
 * found at bind time.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;
import com.selviro.ysframework.widget.MeItemView;

public final class MeFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and typed LinearLayout because bind casts the passed view to
   * that type.
   */
  private final LinearLayout rootView;

  public final ImageView ivAvatar;

  public final MeItemView tvConsumableManage;

  public final MeItemView tvHospitalHome;

  public final TextView tvName;

  public final MeItemView tvNearbyStore;

  public final TextView tvPhone;

  public final MeItemView tvRecoveryAppointment;

  public final MeItemView tvSetting;

  public final MeItemView tvStoreMsg;

  public final MeItemView tvSystemMsg;

  public final MeItemView tvTease;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private MeFragmentBinding(LinearLayout rootView, ImageView ivAvatar,
      MeItemView tvConsumableManage, MeItemView tvHospitalHome, TextView tvName,
      MeItemView tvNearbyStore, TextView tvPhone, MeItemView tvRecoveryAppointment,
      MeItemView tvSetting, MeItemView tvStoreMsg, MeItemView tvSystemMsg, MeItemView tvTease) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvConsumableManage = tvConsumableManage;
    this.tvHospitalHome = tvHospitalHome;
    this.tvName = tvName;
    this.tvNearbyStore = tvNearbyStore;
    this.tvPhone = tvPhone;
    this.tvRecoveryAppointment = tvRecoveryAppointment;
    this.tvSetting = tvSetting;
    this.tvStoreMsg = tvStoreMsg;
    this.tvSystemMsg = tvSystemMsg;
    this.tvTease = tvTease;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes cannot be turned into layout parameters until
   * a container adds it.
   */
  public static MeFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout parameters. Attaching is done below instead, so bind always receives this layout's
    // root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.me_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a me_fragment tree: a tree lacking any listed ID makes this throw
   * NullPointerException, and a root that is not a LinearLayout fails the cast below.
   */
  public static MeFragmentBinding bind(View rootView) {
    // Leaves the block at the first view not found, with its ID kept for the error message.
    int id;
    missingId: {
      // IDs are checked one at a time in this order. When several are missing, only the first one
      // reached is named in the error, starting with iv_avatar and then tv_consumable_manage.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_consumable_manage;
      MeItemView tvConsumableManage = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumableManage == null) {
        break missingId;
      }

      id = R.id.tv_hospital_home;
      MeItemView tvHospitalHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalHome == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nearby_store;
      MeItemView tvNearbyStore = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyStore == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_recovery_appointment;
      MeItemView tvRecoveryAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryAppointment == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      MeItemView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_store_msg;
      MeItemView tvStoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreMsg == null) {
        break missingId;
      }

      id = R.id.tv_system_msg;
      MeItemView tvSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemMsg == null) {
        break missingId;
      }

      id = R.id.tv_tease;
      MeItemView tvTease = ViewBindings.findChildViewById(rootView, id);
      if (tvTease == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return a view; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new MeFragmentBinding((LinearLayout) rootView, ivAvatar, tvConsumableManage,
          tvHospitalHome, tvName, tvNearbyStore, tvPhone, tvRecoveryAppointment, tvSetting,
          tvStoreMsg, tvSystemMsg, tvTease);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing tv_name
    // yields a message ending in :id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
