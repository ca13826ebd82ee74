/*
 * Gives typed access to the views of the my_plan_activity layout, with the view_empty child held
 * as a ViewEmptyBinding rather than a bare view. The inflate overloads create the layout and pass
 * its root to bind. bind looks up each required child by ID in a fixed order and wraps view_empty
 * through ViewEmptyBinding.bind. It then builds the holder through the private constructor.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class MyPlanActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView layoutContent;

  @NonNull
  public final ImageView planQuestion;

  @NonNull
  public final ImageView planSelected;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Built from the view_empty child by ViewEmptyBinding.bind, not the child view itself.
   */
  @NonNull
  public final ViewEmptyBinding viewEmpty;

  private MyPlanActivityBinding(@NonNull LinearLayout rootView, @NonNull CardView layoutContent,
      @NonNull ImageView planQuestion, @NonNull ImageView planSelected,
      @NonNull RecyclerView recyclerView, @NonNull ViewEmptyBinding viewEmpty) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.planQuestion = planQuestion;
    this.planSelected = planSelected;
    this.recyclerView = recyclerView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so bind gets this layout's root and not the parent that
    // an attaching inflate returns.
    View root = inflater.inflate(R.layout.my_plan_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPlanActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view not found, with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_content;
      CardView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.planQuestion;
      ImageView planQuestion = ViewBindings.findChildViewById(rootView, id);
      if (planQuestion == null) {
        break missingId;
      }

      id = R.id.planSelected;
      ImageView planSelected = ViewBindings.findChildViewById(rootView, id);
      if (planSelected == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // Found as a plain View because only its presence is checked here; its own children are
      // handled by the next call.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // An exception thrown while binding the view_empty child propagates from here directly and
      // does not pass through the missingId path below.
      ViewEmptyBinding binding_viewEmpty = ViewEmptyBinding.bind(viewEmpty);

      return new MyPlanActivityBinding((LinearLayout) rootView, layoutContent, planQuestion,
          planSelected, recyclerView, binding_viewEmpty);
    }
    // Turns the ID of the first missing view into its full resource name. For example, an absent
    // list gives a message ending in :id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
