/*
 * Shows the name and change log of a new version, and opens the download address in an external
 * app when confirm is pressed. A forced update hides the cancel button, blocks cancelling, and
 * keeps the dialog open after confirm, so the user cannot get past it.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

/**
 * 版本更新对话框：显示新版本和更新内容，“立即更新”在浏览器中打开下载地址；强制更新时不能取消
 */
public final class UpdateDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;

        /** 下载地址 */
        private String mDownloadUrl;
        /** 是否强制更新 */
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.update_dialog);
            setTitle(R.string.update_title);
            setConfirm(R.string.update_now);
            setCancel(R.string.update_later);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
        }

        public Builder setVersionName(CharSequence name) {
            // The name is inserted into a formatted string resource rather than shown as given.
            mNameView.setText(getContext().getString(R.string.update_version_name, name));
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // An empty log hides the content view entirely.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 强制更新：隐藏取消按钮，对话框不可取消
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // Turning force off restores the later-button text that the constructor set.
            setCancel(force ? null : getContext().getString(R.string.update_later));
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
            } else if (viewId == R.id.tv_ui_confirm) {
                // 强制更新时对话框保持显示
                if (!mForceUpdate) {
                    autoDismiss();
                }
                // The URL is read here, so setDownloadUrl should be called before the user can
                // press confirm.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
                // Same new-task rule as for starting any activity from a context that is not an
                // activity.
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    // When no app can open the link, a toast is shown instead of letting the
                    // exception escape.
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(R.string.update_no_browser);
                }
            }
        }
    }
}
