/*
 * A horizontal control built in code from three TextViews: a minus button, the value text and a
 * plus button. Layout attributes fix the range, step, start value, optional formatter class and
 * enabled state once, in the constructor. Every later change goes through setCurrent, which stores
 * the value and redraws the text through showCurrent. Button clicks go through onNumberClick to
 * step, which clamps to the range and reports whether the value moved. The listener therefore
 * fires only for real changes, while callOnNumberClick steps without calling it.
 */
package com.selviro.ysframework.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;

/**
 * A "−  value  +" control. The buttons step the value by nav_step within nav_min..nav_max and
 * report each step to the listener; code may set any value through setCurrent (a countdown shows
 * values below nav_min). The value is shown through a FormatData, named in the layout by
 * nav_formatData, or as a plain number.
 */
public class NumericalAdjustmentView extends LinearLayout {

    /**
     * Called after a click on a button changed the value.
     */
    public interface OnNumberChangeListener {
        void onNumberChange(NumericalAdjustmentView view, int current, boolean isAdd);
    }

    /**
     * Turns the value into the text shown between the buttons.
     */
    public abstract static class FormatData {
        public abstract String format(int current);
    }

    private final TextView mReduceView;
    private final TextView mValueView;
    private final TextView mIncreaseView;

    private final int mMin;
    private final int mMax;
    private final int mStep;
    private FormatData mFormatData;
    private int mCurrent;
    private OnNumberChangeListener mListener;

    public NumericalAdjustmentView(Context context) {
        this(context, null);
    }

    public NumericalAdjustmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumericalAdjustmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumericalAdjustmentView);
        mMin = array.getInt(R.styleable.NumericalAdjustmentView_nav_min, 0);
        mMax = array.getInt(R.styleable.NumericalAdjustmentView_nav_max, 100);
        mStep = array.getInt(R.styleable.NumericalAdjustmentView_nav_step, 1);
        // The start value defaults to nav_min and is not clamped, so a layout may start outside
        // the range.
        mCurrent = array.getInt(R.styleable.NumericalAdjustmentView_nav_current, mMin);
        String formatData = array.getString(R.styleable.NumericalAdjustmentView_nav_formatData);
        boolean enabled = array.getBoolean(R.styleable.NumericalAdjustmentView_android_enabled, true);
        array.recycle();
        if (!TextUtils.isEmpty(formatData)) {
            try {
                // nav_formatData must be the fully qualified name of a FormatData subclass with a
                // reachable no-argument constructor. A missing class, or a missing or inaccessible
                // constructor, is rethrown as IllegalArgumentException naming the attribute value.
                // A class that is not a FormatData fails the cast with ClassCastException instead.
                mFormatData = (FormatData) Class.forName(formatData).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("nav_formatData: " + formatData, e);
            }
        }

        // Enabled views use common_text_color and all others text_disable_color. The empty state
        // set matches any state, so it must stay last.
        ColorStateList textColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{}},
                new int[]{ContextCompat.getColor(context, R.color.common_text_color),
                        ContextCompat.getColor(context, R.color.text_disable_color)});
        // Converts 40dp to pixels for this screen's density; it is the square size of both
        // buttons.
        int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        mReduceView = new TextView(context);
        mReduceView.setText("−");
        mValueView = new TextView(context);
        mIncreaseView = new TextView(context);
        mIncreaseView.setText("+");
        for (TextView view : new TextView[]{mReduceView, mValueView, mIncreaseView}) {
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, view == mValueView ? 18 : 24);
        }
        addView(mReduceView, new LayoutParams(buttonSize, buttonSize));
        // Width 0 with weight 1 lets the value text take all the width left between the two
        // fixed-size buttons.
        addView(mValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mIncreaseView, new LayoutParams(buttonSize, buttonSize));

        mReduceView.setOnClickListener(v -> onNumberClick(false));
        mIncreaseView.setOnClickListener(v -> onNumberClick(true));

        showCurrent();
        // Passes the layout's android:enabled through the override below to all three children, so
        // a disabled control greys its text and ignores touch clicks.
        setEnabled(enabled);
    }

    public int getCurrent() {
        return mCurrent;
    }

    /**
     * No clamping here: a value below nav_min is stored and shown as given.
     */
    public void setCurrent(int current) {
        mCurrent = current;
        showCurrent();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // ViewGroup.setEnabled does not reach child views, so each TextView is switched here too.
        super.setEnabled(enabled);
        mReduceView.setEnabled(enabled);
        mValueView.setEnabled(enabled);
        mIncreaseView.setEnabled(enabled);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        mListener = listener;
    }

    /**
     * Steps the value as a click on − (false) or + (true) would, without calling the listener.
     */
    public void callOnNumberClick(boolean isAdd) {
        step(isAdd);
    }

    private void onNumberClick(boolean isAdd) {
        // The listener gets the new value only when step moved it, so a click at either end of the
        // range is silent.
        if (step(isAdd) && mListener != null) {
            mListener.onNumberChange(this, mCurrent, isAdd);
        }
    }

    /**
     * @return false when the value is already at the end of the range in that direction
     */
    private boolean step(boolean isAdd) {
        // Clamps to the range. Example: with min 0, max 100, step 3 and value 99, + gives 100, and
        // a second + computes 100 again, which is refused below.
        int next = isAdd ? Math.min(mCurrent + mStep, mMax) : Math.max(mCurrent - mStep, mMin);
        // Equal means the value is already at that end. Moving the wrong way happens only when the
        // value lies outside the range. Example: with min 5 and value 2, − clamps up to 5 and is
        // refused, while + still goes to 3.
        if (next == mCurrent || (isAdd ? next < mCurrent : next > mCurrent)) {
            return false;
        }
        setCurrent(next);
        return true;
    }

    private void showCurrent() {
        // The formatter is used for every shown value, including the first one set by the
        // constructor; without it 20 shows as "20".
        mValueView.setText(mFormatData != null ? mFormatData.format(mCurrent) : String.valueOf(mCurrent));
    }
}
