/*
 * Binds the body-drill layout, rooted in a LinearLayout, to a typed holder of 40 child views.
 * These are one TitleBar plus three parallel sets, numbered 1 to 3, of check images, start
 * buttons, strength and time NumericalAdjustmentViews, text labels, ConstraintLayout containers
 * and title images and texts. The inflate overloads inflate the layout and hand it to bind. bind
 * looks up every child in a fixed order and builds the holder only when all of them are found.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.views.NumericalAdjustmentView;

public final class ActivityBodyDrillBinding implements ViewBinding {
  /**
   * The root, returned by getRoot. Unlike the child views it is private, and it is the view that
   * bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check images for sets 1 to 3. Like every public field here, each one is final and non-null
   * once bind succeeds, so callers need no null checks.
   */
  @NonNull
  public final ImageView bodyCheck1;

  @NonNull
  public final ImageView bodyCheck2;

  @NonNull
  public final ImageView bodyCheck3;

  @NonNull
  public final AppCompatButton bodyStart1;

  @NonNull
  public final AppCompatButton bodyStart2;

  @NonNull
  public final AppCompatButton bodyStart3;

  /**
   * bind finds these by ID alone. If the layout puts one of these IDs on a view of another class,
   * the generic lookup's assignment fails with ClassCastException.
   */
  @NonNull
  public final NumericalAdjustmentView bodyStrength1;

  @NonNull
  public final NumericalAdjustmentView bodyStrength2;

  @NonNull
  public final NumericalAdjustmentView bodyStrength3;

  /**
   * Time views of the same custom type as the strength views, so the same ID-and-class rule
   * applies.
   */
  @NonNull
  public final NumericalAdjustmentView bodyTime1;

  @NonNull
  public final NumericalAdjustmentView bodyTime2;

  @NonNull
  public final NumericalAdjustmentView bodyTime3;

  /**
   * The only child without a set number. It comes from the com.hjq.bar library and has no
   * counterpart among the numbered titles.
   */
  @NonNull
  public final TitleBar bodyTitle;

  @NonNull
  public final TextView bodyTitle1;

  @NonNull
  public final TextView bodyTitle2;

  @NonNull
  public final TextView bodyTitle3;

  /**
   * Per-set containers. Each lookup in bind searches down from the root rather than from these
   * containers, so a view's nesting does not affect binding.
   */
  @NonNull
  public final ConstraintLayout constraint1;

  @NonNull
  public final ConstraintLayout constraint2;

  @NonNull
  public final ConstraintLayout constraint3;

  @NonNull
  public final TextView textChannel1;

  @NonNull
  public final TextView textChannel2;

  @NonNull
  public final TextView textChannel3;

  @NonNull
  public final TextView textStrength1;

  @NonNull
  public final TextView textStrength2;

  @NonNull
  public final TextView textStrength3;

  @NonNull
  public final TextView textTime1;

  @NonNull
  public final TextView textTime2;

  @NonNull
  public final TextView textTime3;

  @NonNull
  public final ImageView titleArrow1;

  @NonNull
  public final ImageView titleArrow2;

  @NonNull
  public final ImageView titleArrow3;

  @NonNull
  public final ImageView titleBgL1;

  @NonNull
  public final ImageView titleBgL2;

  @NonNull
  public final ImageView titleBgL3;

  @NonNull
  public final ImageView titleBgR1;

  @NonNull
  public final ImageView titleBgR2;

  @NonNull
  public final ImageView titleBgR3;

  @NonNull
  public final TextView titleFun1;

  @NonNull
  public final TextView titleFun2;

  @NonNull
  public final TextView titleFun3;

  /**
   * Private so that instances come only from bind, which has already found every argument. Many
   * parameters share a type, so swapping two in the call would still compile but would wire the
   * wrong views.
   */
  private ActivityBodyDrillBinding(@NonNull LinearLayout rootView, @NonNull ImageView bodyCheck1,
      @NonNull ImageView bodyCheck2, @NonNull ImageView bodyCheck3,
      @NonNull AppCompatButton bodyStart1, @NonNull AppCompatButton bodyStart2,
      @NonNull AppCompatButton bodyStart3, @NonNull NumericalAdjustmentView bodyStrength1,
      @NonNull NumericalAdjustmentView bodyStrength2, @NonNull NumericalAdjustmentView bodyStrength3,
      @NonNull NumericalAdjustmentView bodyTime1, @NonNull NumericalAdjustmentView bodyTime2,
      @NonNull NumericalAdjustmentView bodyTime3, @NonNull TitleBar bodyTitle,
      @NonNull TextView bodyTitle1, @NonNull TextView bodyTitle2, @NonNull TextView bodyTitle3,
      @NonNull ConstraintLayout constraint1, @NonNull ConstraintLayout constraint2,
      @NonNull ConstraintLayout constraint3, @NonNull TextView textChannel1,
      @NonNull TextView textChannel2, @NonNull TextView textChannel3,
      @NonNull TextView textStrength1, @NonNull TextView textStrength2,
      @NonNull TextView textStrength3, @NonNull TextView textTime1, @NonNull TextView textTime2,
      @NonNull TextView textTime3, @NonNull ImageView titleArrow1, @NonNull ImageView titleArrow2,
      @NonNull ImageView titleArrow3, @NonNull ImageView titleBgL1, @NonNull ImageView titleBgL2,
      @NonNull ImageView titleBgL3, @NonNull ImageView titleBgR1, @NonNull ImageView titleBgR2,
      @NonNull ImageView titleBgR3, @NonNull TextView titleFun1, @NonNull TextView titleFun2,
      @NonNull TextView titleFun3) {
    this.rootView = rootView;
    this.bodyCheck1 = bodyCheck1;
    this.bodyCheck2 = bodyCheck2;
    this.bodyCheck3 = bodyCheck3;
    this.bodyStart1 = bodyStart1;
    this.bodyStart2 = bodyStart2;
    this.bodyStart3 = bodyStart3;
    this.bodyStrength1 = bodyStrength1;
    this.bodyStrength2 = bodyStrength2;
    this.bodyStrength3 = bodyStrength3;
    this.bodyTime1 = bodyTime1;
    this.bodyTime2 = bodyTime2;
    this.bodyTime3 = bodyTime3;
    this.bodyTitle = bodyTitle;
    this.bodyTitle1 = bodyTitle1;
    this.bodyTitle2 = bodyTitle2;
    this.bodyTitle3 = bodyTitle3;
    this.constraint1 = constraint1;
    this.constraint2 = constraint2;
    this.constraint3 = constraint3;
    this.textChannel1 = textChannel1;
    this.textChannel2 = textChannel2;
    this.textChannel3 = textChannel3;
    this.textStrength1 = textStrength1;
    this.textStrength2 = textStrength2;
    this.textStrength3 = textStrength3;
    this.textTime1 = textTime1;
    this.textTime2 = textTime2;
    this.textTime3 = textTime3;
    this.titleArrow1 = titleArrow1;
    this.titleArrow2 = titleArrow2;
    this.titleArrow3 = titleArrow3;
    this.titleBgL1 = titleBgL1;
    this.titleBgL2 = titleBgL2;
    this.titleBgL3 = titleBgL3;
    this.titleBgR1 = titleBgR1;
    this.titleBgR2 = titleBgR2;
    this.titleBgR3 = titleBgR3;
    this.titleFun1 = titleFun1;
    this.titleFun2 = titleFun2;
    this.titleFun3 = titleFun3;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from XML are not turned into
   * LayoutParams until the root is added to a container.
   */
  @NonNull
  public static ActivityBodyDrillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodyDrillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root afterwards only when asked. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_body_drill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBodyDrillBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup leave with break while id still holds the failing
    // ID. Only a complete pass reaches the return inside the block.
    missingId: {
      // Lookups follow field order, so if bodyCheck1 and titleFun3 were both missing, the error
      // would name bodyCheck1 alone.
      id = R.id.bodyCheck1;
      ImageView bodyCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (bodyCheck1 == null) {
        break missingId;
      }

      id = R.id.bodyCheck2;
      ImageView bodyCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyCheck2 == null) {
        break missingId;
      }

      id = R.id.bodyCheck3;
      ImageView bodyCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (bodyCheck3 == null) {
        break missingId;
      }

      id = R.id.bodyStart1;
      AppCompatButton bodyStart1 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStart1 == null) {
        break missingId;
      }

      id = R.id.bodyStart2;
      AppCompatButton bodyStart2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStart2 == null) {
        break missingId;
      }

      id = R.id.bodyStart3;
      AppCompatButton bodyStart3 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStart3 == null) {
        break missingId;
      }

      // Only presence and declared class are checked here; no state of the found view is read or
      // validated.
      id = R.id.bodyStrength1;
      NumericalAdjustmentView bodyStrength1 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStrength1 == null) {
        break missingId;
      }

      id = R.id.bodyStrength2;
      NumericalAdjustmentView bodyStrength2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStrength2 == null) {
        break missingId;
      }

      id = R.id.bodyStrength3;
      NumericalAdjustmentView bodyStrength3 = ViewBindings.findChildViewById(rootView, id);
      if (bodyStrength3 == null) {
        break missingId;
      }

      id = R.id.bodyTime1;
      NumericalAdjustmentView bodyTime1 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTime1 == null) {
        break missingId;
      }

      id = R.id.bodyTime2;
      NumericalAdjustmentView bodyTime2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTime2 == null) {
        break missingId;
      }

      id = R.id.bodyTime3;
      NumericalAdjustmentView bodyTime3 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTime3 == null) {
        break missingId;
      }

      // The unnumbered TitleBar is found from the root the same way as the numbered views.
      id = R.id.bodyTitle;
      TitleBar bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.bodyTitle1;
      TextView bodyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle1 == null) {
        break missingId;
      }

      id = R.id.bodyTitle2;
      TextView bodyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle2 == null) {
        break missingId;
      }

      id = R.id.bodyTitle3;
      TextView bodyTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle3 == null) {
        break missingId;
      }

      // Containers are looked up after some of the views they may hold. Each lookup starts from
      // rootView, so this order creates no dependency between them.
      id = R.id.constraint1;
      ConstraintLayout constraint1 = ViewBindings.findChildViewById(rootView, id);
      if (constraint1 == null) {
        break missingId;
      }

      id = R.id.constraint2;
      ConstraintLayout constraint2 = ViewBindings.findChildViewById(rootView, id);
      if (constraint2 == null) {
        break missingId;
      }

      id = R.id.constraint3;
      ConstraintLayout constraint3 = ViewBindings.findChildViewById(rootView, id);
      if (constraint3 == null) {
        break missingId;
      }

      id = R.id.textChannel1;
      TextView textChannel1 = ViewBindings.findChildViewById(rootView, id);
      if (textChannel1 == null) {
        break missingId;
      }

      id = R.id.textChannel2;
      TextView textChannel2 = ViewBindings.findChildViewById(rootView, id);
      if (textChannel2 == null) {
        break missingId;
      }

      id = R.id.textChannel3;
      TextView textChannel3 = ViewBindings.findChildViewById(rootView, id);
      if (textChannel3 == null) {
        break missingId;
      }

      id = R.id.textStrength1;
      TextView textStrength1 = ViewBindings.findChildViewById(rootView, id);
      if (textStrength1 == null) {
        break missingId;
      }

      id = R.id.textStrength2;
      TextView textStrength2 = ViewBindings.findChildViewById(rootView, id);
      if (textStrength2 == null) {
        break missingId;
      }

      id = R.id.textStrength3;
      TextView textStrength3 = ViewBindings.findChildViewById(rootView, id);
      if (textStrength3 == null) {
        break missingId;
      }

      id = R.id.textTime1;
      TextView textTime1 = ViewBindings.findChildViewById(rootView, id);
      if (textTime1 == null) {
        break missingId;
      }

      id = R.id.textTime2;
      TextView textTime2 = ViewBindings.findChildViewById(rootView, id);
      if (textTime2 == null) {
        break missingId;
      }

      id = R.id.textTime3;
      TextView textTime3 = ViewBindings.findChildViewById(rootView, id);
      if (textTime3 == null) {
        break missingId;
      }

      // The remaining title images and texts follow the same pattern, and any absent one stops
      // binding at that point.
      id = R.id.titleArrow1;
      ImageView titleArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (titleArrow1 == null) {
        break missingId;
      }

      id = R.id.titleArrow2;
      ImageView titleArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (titleArrow2 == null) {
        break missingId;
      }

      id = R.id.titleArrow3;
      ImageView titleArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (titleArrow3 == null) {
        break missingId;
      }

      id = R.id.titleBgL1;
      ImageView titleBgL1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgL1 == null) {
        break missingId;
      }

      id = R.id.titleBgL2;
      ImageView titleBgL2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgL2 == null) {
        break missingId;
      }

      id = R.id.titleBgL3;
      ImageView titleBgL3 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgL3 == null) {
        break missingId;
      }

      id = R.id.titleBgR1;
      ImageView titleBgR1 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgR1 == null) {
        break missingId;
      }

      id = R.id.titleBgR2;
      ImageView titleBgR2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgR2 == null) {
        break missingId;
      }

      id = R.id.titleBgR3;
      ImageView titleBgR3 = ViewBindings.findChildViewById(rootView, id);
      if (titleBgR3 == null) {
        break missingId;
      }

      id = R.id.titleFun1;
      TextView titleFun1 = ViewBindings.findChildViewById(rootView, id);
      if (titleFun1 == null) {
        break missingId;
      }

      id = R.id.titleFun2;
      TextView titleFun2 = ViewBindings.findChildViewById(rootView, id);
      if (titleFun2 == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, all 40 local views are non-null.
      id = R.id.titleFun3;
      TextView titleFun3 = ViewBindings.findChildViewById(rootView, id);
      if (titleFun3 == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be the layout's LinearLayout root. A root
      // missing IDs throws the missing-view error first; one that has every ID but another type
      // throws ClassCastException.
      return new ActivityBodyDrillBinding((LinearLayout) rootView, bodyCheck1, bodyCheck2,
          bodyCheck3, bodyStart1, bodyStart2, bodyStart3, bodyStrength1, bodyStrength2,
          bodyStrength3, bodyTime1, bodyTime2, bodyTime3, bodyTitle, bodyTitle1, bodyTitle2,
          bodyTitle3, constraint1, constraint2, constraint3, textChannel1, textChannel2,
          textChannel3, textStrength1, textStrength2, textStrength3, textTime1, textTime2,
          textTime3, titleArrow1, titleArrow2, titleArrow3, titleBgL1, titleBgL2, titleBgL3,
          titleBgR1, titleBgR2, titleBgR3, titleFun1, titleFun2, titleFun3);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // It is thrown as an unchecked NullPointerException, so neither inflate overload declares it,
    // and it surfaces as a crash unless a caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
