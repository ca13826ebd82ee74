// Stand-in for GuideView (com.binioter.guideview), written from the app's calls: a guide overlay. show(Activity) lays
// a mask over the activity's decor view with a hole over the target view and the components placed beside it;
// a touch anywhere dismisses it.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final View mTargetView;
    private final int mAlpha;
    private final int mGraphStyle;
    private final int mCorner;
    private final int mPaddingLeft;
    private final int mPaddingTop;
    private final int mPaddingRight;
    private final int mPaddingBottom;
    private final GuideBuilder.OnVisibilityChangedListener mListener;
    private final List<Component> mComponents;

    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mTargetView = builder.mTargetView;
        mAlpha = builder.mAlpha;
        mGraphStyle = builder.mGraphStyle;
        mCorner = builder.mCorner;
        mPaddingLeft = builder.mPaddingLeft;
        mPaddingTop = builder.mPaddingTop;
        mPaddingRight = builder.mPaddingRight;
        mPaddingBottom = builder.mPaddingBottom;
        mListener = builder.mListener;
        mComponents = new ArrayList<>(builder.mComponents);
    }

    public void show(Activity activity) {
        if (mMaskView != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mMaskView = new MaskView(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : mComponents) {
            View view = component.getView(inflater);
            view.setTag(component);
            mMaskView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decorView.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onShown();
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        mMaskView = null;
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    /** The mask: dark everywhere but over the target; lays the components out around the target. */
    @SuppressLint("ViewConstructor")
    private final class MaskView extends ViewGroup {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        /** The highlighted area, in this view's coordinates. */
        private final RectF mTarget = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mAlpha, 0, 0, 0));
            mPath.setFillType(Path.FillType.EVEN_ODD);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int[] target = new int[2];
            int[] self = new int[2];
            mTargetView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            mTarget.set(left - mPaddingLeft, top - mPaddingTop,
                    left + mTargetView.getWidth() + mPaddingRight, top + mTargetView.getHeight() + mPaddingBottom);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = mTarget.left - width;
                        y = fit(component.getFitPosition(), mTarget.top, mTarget.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = mTarget.right;
                        y = fit(component.getFitPosition(), mTarget.top, mTarget.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), mTarget.left, mTarget.right, width);
                        y = mTarget.top - height;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fit(component.getFitPosition(), mTarget.left, mTarget.right, width);
                        y = mTarget.bottom;
                        break;
                }
                int cl = Math.round(x) + component.getXOffset();
                int ct = Math.round(y) + component.getYOffset();
                child.layout(cl, ct, cl + width, ct + height);
            }
        }

        /** Start of a child of this size lined up with [start, end] as the fit position says. */
        private float fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                default:
                    return (start + end - size) / 2;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mGraphStyle == Component.CIRCLE) {
                mPath.addCircle(mTarget.centerX(), mTarget.centerY(),
                        Math.max(mTarget.width(), mTarget.height()) / 2, Path.Direction.CW);
            } else {
                mPath.addRoundRect(mTarget, mCorner, mCorner, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
