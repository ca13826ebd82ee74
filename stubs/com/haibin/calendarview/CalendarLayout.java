// Stand-in for CalendarView (com.haibin.calendarview), written from the app's use: the vertical container that holds
// a CalendarView above the content it goes with.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Only a vertical LinearLayout here; the library's CalendarLayout also shrinks the month view to a
 * week when dragged.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
