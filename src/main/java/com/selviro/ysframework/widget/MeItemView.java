/*
 * Builds a "me" page row in code from its layout attributes: an optional icon, a title that takes
 * the free width, a small red dot that starts hidden, and an arrow glyph. Only the dot is kept in
 * a field, because setShowPoint is the one thing that changes after construction. The icon and
 * title are read once and cannot be changed through this class later.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selviro.ysframework.R;

/**
 * A row of the "me" page: icon (android:src), title (android:text), a red dot shown by
 * setShowPoint, and an arrow.
 */
public class MeItemView extends LinearLayout {

    private final View mPointView;

    public MeItemView(Context context) {
        this(context, null);
    }

    public MeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15dp of padding on every side, converted for this screen; at density 3 that is 45px.
        int padding = dp(15);
        setPadding(padding, padding, padding, padding);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MeItemView);
        // android:src and android:text are read through the view's own styleable, so the row takes
        // the standard attribute names.
        Drawable icon = array.getDrawable(R.styleable.MeItemView_android_src);
        CharSequence title = array.getText(R.styleable.MeItemView_android_text);
        array.recycle();

        int textColor = ContextCompat.getColor(context, R.color.common_text_color);

        // Without android:src no icon view is added at all, and the title starts right at the
        // padding.
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            LayoutParams params = new LayoutParams(dp(22), dp(22));
            params.rightMargin = dp(12);
            addView(iconView, params);
        }

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 makes the title fill the space and pushes the dot and the arrow to
        // the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The dot is a plain View whose background is a red oval; at 8dp square it draws as a
        // circle.
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(Color.RED);
        mPointView = new View(context);
        mPointView.setBackground(point);
        // GONE rather than INVISIBLE, so while hidden the dot and its margin take no space.
        mPointView.setVisibility(GONE);
        LayoutParams pointParams = new LayoutParams(dp(8), dp(8));
        pointParams.rightMargin = dp(8);
        addView(mPointView, pointParams);

        TextView arrowView = new TextView(context);
        // The arrow is a text character, so its size follows the sp text size and the user's font
        // scale.
        arrowView.setText("›");
        arrowView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows or hides the red dot (unread messages).
     */
    public void setShowPoint(boolean show) {
        mPointView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Converts dp to pixels for this screen and truncates toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
