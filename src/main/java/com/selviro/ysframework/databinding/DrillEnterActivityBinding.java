/*
 * Holds typed references to the views of the drill_enter_activity layout, whose root is a
 * RelativeLayout. inflate builds the view tree detached, adds it to the parent only when asked,
 * and passes the root to bind. bind finds each child by ID and either returns a binding with every
 * field set or throws, naming the first ID it could not find.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.selviro.ysframework.R;

public final class DrillEnterActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to RelativeLayout, so binding a view of
   * any other type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvTabLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View viewMask;

  @NonNull
  public final ViewPager viewPager;

  private DrillEnterActivityBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvTabLayout,
      @NonNull ImageView ivMore, @NonNull ShapeRecyclerView recyclerView,
      @NonNull SlidingTabLayout tabLayout, @NonNull TitleBar titleBar, @NonNull View viewMask,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cvTabLayout = cvTabLayout;
    this.ivMore = ivMore;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrillEnterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrillEnterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be created, but attaching is left to
    // addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.drill_enter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrillEnterActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before searching, so on the first miss the break leaves id holding
    // that view's ID. Checks run in field order, so the first missing view is reported even if
    // later ones are missing too.
    missingId: {
      id = R.id.cv_tab_layout;
      // Only descendants of rootView are searched, never rootView itself, so the root cannot
      // satisfy any of these IDs.
      CardView cvTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ShapeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven views were found, which is why every field can be marked
      // NonNull.
      return new DrillEnterActivityBinding((RelativeLayout) rootView, cvTabLayout, ivMore,
          recyclerView, tabLayout, titleBar, viewMask, viewPager);
    }
    // getResourceName turns the integer ID into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
