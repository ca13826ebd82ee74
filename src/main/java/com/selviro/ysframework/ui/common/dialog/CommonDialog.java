/*
 * Builder for dialogs made of a title, a custom content area, and cancel and confirm buttons.
 * Subclasses add their content with setCustomView and handle the two button clicks, which are
 * registered in the constructor. The generic self type lets every setter return the subclass
 * builder, so calls can be chained. A divider between the buttons shows only while both are
 * visible, and it is recomputed whenever either button's text changes.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

/**
 * 项目通用 Dialog 布局封装：标题、自定义内容、取消和确定按钮
 */
public final class CommonDialog {

    /**
     * The casts of this to B are unchecked. They hold as long as each subclass passes itself as B,
     * as MessageDialog.Builder does.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>>
            extends BaseDialog.Builder<B> {

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_common);

            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mLineView = findViewById(R.id.v_ui_line);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Clicks on both buttons are routed to this builder's onClick, which subclasses
            // override.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /**
         * 设置中间的内容布局
         */
        public B setCustomView(@LayoutRes int id) {
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            // The view is inserted at index 1, after the container's first child. The container
            // must already hold at least one child, or addView throws.
            mContainerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getContext().getString(id));
        }

        /**
         * 设置标题，为空时不显示标题
         */
        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setCancel(@StringRes int id) {
            return setCancel(getContext().getString(id));
        }

        /**
         * 设置取消按钮文字，为空时不显示取消按钮
         */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            updateLine();
            return (B) this;
        }

        public B setConfirm(@StringRes int id) {
            return setConfirm(getContext().getString(id));
        }

        /**
         * 设置确定按钮文字，为空时不显示确定按钮
         */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            mConfirmView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            updateLine();
            return (B) this;
        }

        private void updateLine() {
            // Example: setConfirm(null) hides confirm, so the line is hidden even while cancel is
            // shown.
            boolean both = mCancelView.getVisibility() == View.VISIBLE && mConfirmView.getVisibility() == View.VISIBLE;
            mLineView.setVisibility(both ? View.VISIBLE : View.GONE);
        }

        /**
         * 点击按钮后关闭对话框
         */
        public void autoDismiss() {
            dismiss();
        }
    }
}
