/*
 * Dialog with a default framework theme, plus a generic builder that collects the content view and
 * the cancelable flag and builds the dialog lazily. Settings made before create are only stored;
 * once the dialog exists, the setters also push each value to it at once. show creates the dialog
 * on first use, skips an activity that is finishing or destroyed, and never shows twice.
 * findViewById searches the stored content view, which lets ClickAction.setOnClickListener wire
 * clicks to the builder's onClick that subclasses override.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.hjq.base.action.ClickAction;
import com.selviro.ysframework.R;

/**
 * Dialog 技术基类
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        this(context, R.style.FrameworkDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * B is the concrete builder subclass, and each setter casts this to B so that chained calls
     * keep the subclass type. This holds only when a subclass passes itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements ClickAction {

        /** 上下文对象 */
        private final Context mContext;
        /** Dialog 对象 */
        private BaseDialog mDialog;
        /** Dialog 布局 */
        private View mContentView;
        /** 主题样式 */
        private int mThemeId = R.style.FrameworkDialogTheme;
        /** 点击空白是否能够取消 */
        private boolean mCancelable = true;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        /**
         * 设置布局
         */
        public B setContentView(@LayoutRes int id) {
            // The view is inflated against a throwaway FrameLayout with attachToRoot false, so the
            // root's layout params are read from XML without attaching the view anywhere.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            if (isCreated()) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        /**
         * 设置是否可以取消
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        /**
         * 创建
         */
        public BaseDialog create() {
            // create needs a content view and throws when none has been set.
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Each call builds a fresh BaseDialog and overwrites mDialog; show only calls create
            // when no dialog exists yet.
            mDialog = new BaseDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // The one flag drives both back-key cancel and outside-touch cancel.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            return mDialog;
        }

        /**
         * 显示（所在的 Activity 已结束时不显示）
         */
        public void show() {
            // When no Activity is found in the context chain, the check is skipped and the dialog
            // is shown anyway.
            Activity activity = getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            if (!isCreated()) {
                create();
            }
            if (isShowing()) {
                return;
            }
            mDialog.show();
        }

        /**
         * 销毁当前 Dialog
         */
        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * 获取 Dialog 的根布局中的控件
         */
        @Override
        public <V extends View> V findViewById(@IdRes int id) {
            // Views are looked up in the content view itself, so this works before create and
            // fails only when no content view was set.
            if (mContentView == null) {
                throw new IllegalStateException("are you ok?");
            }
            return mContentView.findViewById(id);
        }

        /**
         * 点击事件，子类重写
         */
        @Override
        public void onClick(View view) {
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        private Activity getActivity() {
            Context context = mContext;
            // Unwraps ContextWrapper layers until an Activity is found. A context that is not a
            // wrapper ends the loop with null.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }
}
