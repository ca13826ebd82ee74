// Stand-in for com.hjq.bar.TitleBar (TitleBar library), written from the app's calls: a bar
// with a left (back) view, a centred title and a right view, drawn after the default style
// (setDefaultStyle), reporting clicks to an OnTitleBarListener. A layout may give its title and
// right icon (app:title, app:rightIcon).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sDefaultStyle;

    /** Sets the style every TitleBar created afterwards is drawn with. */
    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    private final ITitleBarStyle mStyle;
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no default style set, this stub falls back to PlainStyle, which has no back icon,
        // while the library falls back to its own light style, whose left view shows a back arrow.
        mStyle = sDefaultStyle != null ? sDefaultStyle : new PlainStyle();

        int padding = mStyle.getChildHorizontalPadding(context);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setTextColor(mStyle.getChildColor(context));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getChildSize(context));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(mStyle.getBackButtonDrawable(context), null, null, null);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(mStyle.getTitleColor(context));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getTitleSize(context));
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setTextColor(mStyle.getChildColor(context));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStyle.getChildSize(context));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        if (getBackground() == null) {
            setBackground(mStyle.getTitleBarBackground(context));
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);

        // the layout's app:title and app:rightIcon
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr(context, "title")});
        // Only app:title and app:rightIcon are read here, while the library's TitleBar reads many
        // more layout attributes, such as the left and right titles and the left icon.
        setTitle(array.getText(0));
        array.recycle();
        array = context.obtainStyledAttributes(attrs, new int[]{attr(context, "rightIcon")});
        setRightIcon(array.getResourceId(0, 0));
        array.recycle();
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mStyle.getTitleBarHeight(getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(this);
        } else if (view == mTitleView) {
            mListener.onTitleClick(this);
        } else if (view == mRightView) {
            mListener.onRightClick(this);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public OnTitleBarListener getOnTitleBarListener() {
        return mListener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    /** Shows the drawable resource id at the right view, replacing any earlier one. */
    public void setRightIcon(int id) {
        Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** Used only when no default style was set: white bar, dark text, 56dp high. */
    private static final class PlainStyle implements ITitleBarStyle {

        private static float dp(Context context, float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        @Override
        public Drawable getTitleBarBackground(Context context) {
            return new android.graphics.drawable.ColorDrawable(Color.WHITE);
        }

        @Override
        public Drawable getBackButtonDrawable(Context context) {
            return null;
        }

        @Override
        public int getTitleColor(Context context) {
            return 0xFF222222;
        }

        @Override
        public int getChildColor(Context context) {
            return 0xFF666666;
        }

        @Override
        public float getTitleSize(Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, context.getResources().getDisplayMetrics());
        }

        @Override
        public float getChildSize(Context context) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        }

        @Override
        public int getTitleBarHeight(Context context) {
            return (int) dp(context, 56);
        }

        @Override
        public int getChildHorizontalPadding(Context context) {
            return (int) dp(context, 12);
        }
    }
}
