/*
 * Builds a loading dialog from a fixed layout. It is made non-cancelable, so the caller must
 * dismiss it.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.selviro.ysframework.R;

/**
 * 加载中对话框（不可取消，由调用方关闭）
 */
public final class WaitDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setCancelable(false);
        }
    }
}
