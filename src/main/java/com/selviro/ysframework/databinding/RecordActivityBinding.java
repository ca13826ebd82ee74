/*
 * Keeps typed references to the calendar, date and list views of the record_activity layout. The
 * inflate overloads inflate the layout detached and hand its root to bind. bind finds five
 * required children by ID in a fixed order and builds the holder. A missing child stops binding
 * with a NullPointerException that names it.
 */
package com.selviro.ysframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.selviro.ysframework.R;

public final class RecordActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Both calendar fields use classes from an external calendar library; bind only checks that
   * views of these types exist under their IDs.
   */
  public final CalendarLayout calendarLayout;

  public final CalendarView calendarView;

  public final ImageView ivDateRefresh;

  public final RecyclerView recyclerView;

  public final TextView tvDate;

  private RecordActivityBinding(LinearLayout rootView, CalendarLayout calendarLayout,
      CalendarView calendarView, ImageView ivDateRefresh, RecyclerView recyclerView,
      TextView tvDate) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivDateRefresh = ivDateRefresh;
    this.recyclerView = recyclerView;
    this.tvDate = tvDate;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecordActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecordActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when attaching is requested, so bind receives this layout's root and
    // not the parent.
    View root = inflater.inflate(R.layout.record_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all five IDs. They are checked in the order
   * calendar_layout, calendar_view, iv_date_refresh, recycler_view, tv_date.
   */
  public static RecordActivityBinding bind(View rootView) {
    // Leaves the block at the first view not found, with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.calendar_layout;
      // The lookup searches all descendants of rootView, so a view nested deeper inside another
      // child, such as within calendar_layout, is still found.
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_date_refresh;
      ImageView ivDateRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivDateRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new RecordActivityBinding((LinearLayout) rootView, calendarLayout, calendarView,
          ivDateRefresh, recyclerView, tvDate);
    }
    // For example, if tv_date is absent the message ends with :id/tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
