/*
 * Binds layout fshx_enter_fragment, whose LinearLayout root holds two SettingBar views from the
 * hjq widget library, found by IDs fshxLie and fshxSit. bind resolves them in that order and
 * throws a NullPointerException naming the first absent ID. It builds the binding only when both
 * exist.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;

public final class FshxEnterFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar fshxLie;

  @NonNull
  public final SettingBar fshxSit;

  private FshxEnterFragmentBinding(@NonNull LinearLayout rootView, @NonNull SettingBar fshxLie,
      @NonNull SettingBar fshxSit) {
    this.rootView = rootView;
    this.fshxLie = fshxLie;
    this.fshxSit = fshxSit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FshxEnterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FshxEnterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fshx_enter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FshxEnterFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If fshxLie is absent, fshxSit is never searched and only fshxLie appears in the message.
    missingId: {
      id = R.id.fshxLie;
      SettingBar fshxLie = ViewBindings.findChildViewById(rootView, id);
      if (fshxLie == null) {
        break missingId;
      }

      id = R.id.fshxSit;
      SettingBar fshxSit = ViewBindings.findChildViewById(rootView, id);
      if (fshxSit == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class fails here with ClassCastException
      // after both lookups have passed.
      return new FshxEnterFragmentBinding((LinearLayout) rootView, fshxLie, fshxSit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
