/*
 * Binds layout fragment_drill_enter, whose root is itself the only bound view. bind does no child
 * lookups: it casts the root to FrameLayout and stores it twice, as rootView and as fl, so both
 * fields refer to one object.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selviro.ysframework.R;

public final class FragmentDrillEnterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fl;

  private FragmentDrillEnterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.fl = fl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrillEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrillEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drill_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrillEnterBinding bind(@NonNull View rootView) {
    // Needed here because no child lookup dereferences rootView and casting null succeeds, so
    // without this check a null root would be wrapped without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fl = (FrameLayout) rootView;

    return new FragmentDrillEnterBinding((FrameLayout) rootView, fl);
  }
}
