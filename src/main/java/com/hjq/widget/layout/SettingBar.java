/*
 * Settings row view built in code: a horizontal LinearLayout with a left label that takes the free
 * width and a right label with a trailing drawable, all inside 15dp padding. The constructor reads
 * the left text, right text and right drawable from XML attributes. It falls back to a right-arrow
 * drawable when no drawable is given. The two setters return this so calls can be chained.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;

/**
 * 设置条：左边文本、右边文本和右侧箭头
 * XML 属性：bar_leftText、bar_rightText、bar_rightDrawable（见 attrs_framework.xml）
 */
public final class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 15dp is converted to pixels for the current density. At density 2.0 this is 30px, and
        // the right label's drawable gap of padding / 3 is 10px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setPadding(padding, padding, padding, padding);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(ContextCompat.getColor(context, R.color.framework_text));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(ContextCompat.getColor(context, R.color.framework_text_hint));
        mRightView.setCompoundDrawablePadding(padding / 3);

        // Width 0 with weight 1 makes the left text fill whatever space the right text leaves,
        // since the right text is sized to its content.
        mainLayout.addView(mLeftView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mainLayout.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        setLeftText(array.getString(R.styleable.SettingBar_bar_leftText));
        setRightText(array.getString(R.styleable.SettingBar_bar_rightText));
        // hasValue tells an omitted attribute apart from one that was given. Only an omitted
        // drawable gets the default arrow, so a supplied one replaces it.
        Drawable rightDrawable = array.hasValue(R.styleable.SettingBar_bar_rightDrawable)
                ? array.getDrawable(R.styleable.SettingBar_bar_rightDrawable)
                : ContextCompat.getDrawable(context, R.drawable.framework_arrow_right);
        // The relative variant puts the drawable on the end side: the right in left-to-right
        // layouts and the left in right-to-left ones.
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null);
        // The TypedArray is recycled only after the last read from it.
        array.recycle();
    }

    /**
     * 设置左边的文本
     */
    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    /**
     * 设置右边的文本
     */
    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }
}
