/*
 * Binds the activity_train_illustrate layout: a LinearLayout root with a RecyclerView list, an
 * AppCompatButton to start and a TitleBar. inflate inflates the layout and passes the root to
 * bind. bind finds all three views by id before building the binding, so a returned instance never
 * lacks a view.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;

public final class ActivityTrainIllustrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView illustrateList;

  @NonNull
  public final AppCompatButton illustrateStart;

  @NonNull
  public final TitleBar illustrateTitle;

  private ActivityTrainIllustrateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView illustrateList, @NonNull AppCompatButton illustrateStart,
      @NonNull TitleBar illustrateTitle) {
    this.rootView = rootView;
    this.illustrateList = illustrateList;
    this.illustrateStart = illustrateStart;
    this.illustrateTitle = illustrateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_train_illustrate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainIllustrateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are looked up in declaration order; the first one not found breaks out with its id
    // still held in id.
    missingId: {
      id = R.id.illustrateList;
      RecyclerView illustrateList = ViewBindings.findChildViewById(rootView, id);
      if (illustrateList == null) {
        break missingId;
      }

      id = R.id.illustrateStart;
      AppCompatButton illustrateStart = ViewBindings.findChildViewById(rootView, id);
      if (illustrateStart == null) {
        break missingId;
      }

      id = R.id.illustrateTitle;
      TitleBar illustrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (illustrateTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ActivityTrainIllustrateBinding((LinearLayout) rootView, illustrateList,
          illustrateStart, illustrateTitle);
    }
    // A failure reports the missing view's resource name, e.g. a layout lacking illustrateTitle
    // throws a NullPointerException naming it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
