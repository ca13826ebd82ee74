/*
 * Binds the activity_test layout: a LinearLayout root holding six buttons for bind, unbind,
 * search, stop search, connect and disconnect. inflate inflates the layout and passes the root to
 * bind. bind looks up every button by id and only then builds the binding, so a returned instance
 * always has all its views.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selviro.ysframework.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testBind;

  @NonNull
  public final Button testConnect;

  @NonNull
  public final Button testDisConnect;

  @NonNull
  public final Button testSearch;

  @NonNull
  public final Button testSearchStop;

  @NonNull
  public final Button testUnBind;

  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button testBind,
      @NonNull Button testConnect, @NonNull Button testDisConnect, @NonNull Button testSearch,
      @NonNull Button testSearchStop, @NonNull Button testUnBind) {
    this.rootView = rootView;
    this.testBind = testBind;
    this.testConnect = testConnect;
    this.testDisConnect = testDisConnect;
    this.testSearch = testSearch;
    this.testSearchStop = testSearchStop;
    this.testUnBind = testUnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, then added to parent by hand when asked; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so on a break the variable holds the id of the
    // first missing button and no later checks run.
    missingId: {
      id = R.id.testBind;
      Button testBind = ViewBindings.findChildViewById(rootView, id);
      if (testBind == null) {
        break missingId;
      }

      id = R.id.testConnect;
      Button testConnect = ViewBindings.findChildViewById(rootView, id);
      if (testConnect == null) {
        break missingId;
      }

      id = R.id.testDisConnect;
      Button testDisConnect = ViewBindings.findChildViewById(rootView, id);
      if (testDisConnect == null) {
        break missingId;
      }

      id = R.id.testSearch;
      Button testSearch = ViewBindings.findChildViewById(rootView, id);
      if (testSearch == null) {
        break missingId;
      }

      id = R.id.testSearchStop;
      Button testSearchStop = ViewBindings.findChildViewById(rootView, id);
      if (testSearchStop == null) {
        break missingId;
      }

      id = R.id.testUnBind;
      Button testUnBind = ViewBindings.findChildViewById(rootView, id);
      if (testUnBind == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new ActivityTestBinding((LinearLayout) rootView, testBind, testConnect, testDisConnect,
          testSearch, testSearchStop, testUnBind);
    }
    // The id is turned into its resource name for the message, e.g. a layout without testSearch
    // fails naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
