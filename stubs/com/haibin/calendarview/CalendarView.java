// Stand-in for CalendarView (com.haibin.calendarview), written from the app's calls: a month view (weeks from Sunday).
// Tapping a day selects it (onCalendarSelect(day, true)); a day outside the range gives onCalendarOutOfRange(day).
// A horizontal swipe shows the next or previous month and selects its first day (today in the current month),
// as does scrollToCalendar / scrollToCurrent, with isClick false.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * One View that redraws a single month in this stub, while the library's CalendarView is a
 * FrameLayout holding a week bar and paged month and week views, and its default month view also
 * draws lunar dates and scheme marks.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final float mHeaderHeight = dp(32);
    private final float mRowHeight = dp(44);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    private OnCalendarSelectListener mListener;
    /** Range of selectable days, null for no bound. */
    private Calendar mMinDate;
    private Calendar mMaxDate;
    /** The month shown. */
    private int mYear;
    private int mMonth;
    private Calendar mSelected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        mSelectedPaint.setColor(Color.parseColor("#3F7CF6"));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    performClick();
                    if (isInRange(day)) {
                        select(day, true);
                    } else if (mListener != null) {
                        mListener.onCalendarOutOfRange(day);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // The month changes at once with no sliding, unlike the library, where months are
                // pages of a ViewPager that the finger drags.
                showMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        Calendar today = today();
        mYear = today.getYear();
        mMonth = today.getMonth();
        mSelected = today;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Only days from the min date to the max date can be selected. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMinDate = new Calendar(minYear, minYearMonth, minYearDay);
        mMaxDate = new Calendar(maxYear, maxYearMonth, maxYearDay);
        if (!isInRange(mSelected)) {
            mSelected = clamp(mSelected);
        }
        mYear = mSelected.getYear();
        mMonth = mSelected.getMonth();
        invalidate();
    }

    /** Shows the day's month and selects the day, if it is in range. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        if (isInRange(calendar)) {
            mYear = year;
            mMonth = month;
            select(calendar, false);
        }
    }

    public void scrollToCurrent() {
        Calendar today = today();
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    // ---------------------------------------------------------------- internals

    /** Moves by a month and selects its first day (today in the current month), clamped to the range. */
    private void showMonth(int step) {
        int index = mMonth - 1 + step;
        int year = mYear + Math.floorDiv(index, 12);
        int month = Math.floorMod(index, 12) + 1;
        Calendar first = new Calendar(year, month, 1);
        Calendar last = new Calendar(year, month, daysInMonth(year, month));
        if ((mMinDate != null && last.compareTo(mMinDate) < 0) || (mMaxDate != null && first.compareTo(mMaxDate) > 0)) {
            return;
        }
        Calendar today = today();
        Calendar day = today.getYear() == year && today.getMonth() == month ? today : first;
        mYear = year;
        mMonth = month;
        select(clamp(day), false);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(day, isClick);
        }
    }

    private boolean isInRange(Calendar day) {
        return (mMinDate == null || day.compareTo(mMinDate) >= 0) && (mMaxDate == null || day.compareTo(mMaxDate) <= 0);
    }

    private Calendar clamp(Calendar day) {
        if (mMinDate != null && day.compareTo(mMinDate) < 0) {
            return new Calendar(mMinDate.getYear(), mMinDate.getMonth(), mMinDate.getDay());
        }
        if (mMaxDate != null && day.compareTo(mMaxDate) > 0) {
            return new Calendar(mMaxDate.getYear(), mMaxDate.getMonth(), mMaxDate.getDay());
        }
        return day;
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar dayAt(float x, float y) {
        if (y < mHeaderHeight || getWidth() == 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - mHeaderHeight) / mRowHeight);
        int day = row * 7 + Math.min(column, 6) - firstColumn() + 1;
        if (row >= ROWS || day < 1 || day > daysInMonth(mYear, mMonth)) {
            return null;
        }
        return new Calendar(mYear, mMonth, day);
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mHeaderHeight + ROWS * mRowHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], cellWidth * (i + 0.5f), mHeaderHeight / 2 - textOffset, mTextPaint);
        }
        Calendar today = today();
        int first = firstColumn();
        int days = daysInMonth(mYear, mMonth);
        // Only the shown month's days are drawn, while the library's default month view also fills
        // the leading and trailing cells with greyed days of the neighbouring months.
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = cellWidth * (cell % 7 + 0.5f);
            float cy = mHeaderHeight + mRowHeight * (cell / 7 + 0.5f);
            Calendar calendar = new Calendar(mYear, mMonth, day);
            if (calendar.equals(mSelected)) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, mRowHeight) * 0.4f, mSelectedPaint);
                mTextPaint.setColor(Color.WHITE);
            } else if (!isInRange(calendar)) {
                mTextPaint.setColor(Color.LTGRAY);
            } else if (calendar.equals(today)) {
                mTextPaint.setColor(mSelectedPaint.getColor());
            } else {
                mTextPaint.setColor(Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
