/*
 * Wraps the record_item layout, whose root must be a CardView holding a SettingBar with id
 * sb_item. Inflating or binding throws an exception rather than returning a binding that lacks it.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;

public final class RecordItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SettingBar sbItem;

  /**
   * Private, so sbItem is non-null in every instance: bind calls this only after its single lookup
   * succeeded.
   */
  private RecordItemBinding(@NonNull CardView rootView, @NonNull SettingBar sbItem) {
    this.rootView = rootView;
    this.sbItem = sbItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, the exception below can only ever name sb_item.
      id = R.id.sb_item;
      SettingBar sbItem = ViewBindings.findChildViewById(rootView, id);
      if (sbItem == null) {
        break missingId;
      }

      // Any root other than a CardView throws ClassCastException here, after the child lookup has
      // already succeeded.
      return new RecordItemBinding((CardView) rootView, sbItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
