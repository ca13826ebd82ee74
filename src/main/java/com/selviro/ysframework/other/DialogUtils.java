/*
 * Shows MessageDialog prompts without crashing: every method returns quietly when the context is
 * null. Tip and OK dialogs pass setCancel(null), while confirm dialogs keep the builder's default
 * cancel button and cancelability. Both showTip overloads end in the four-argument form, which
 * uses the default tip title when none is given.
 */
package com.selviro.ysframework.other;

import android.content.Context;

import androidx.annotation.StringRes;

import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;

/**
 * 提示、确认对话框
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 提示（只有确定按钮）
     */
    public static void showTip(Context context, @StringRes int message) {
        // No listener means the dialog stays cancelable.
        showTip(context, message, null);
    }

    public static void showTip(Context context, @StringRes int message, MessageDialog.OnListener listener) {
        showTip(context, R.string.framework_dialog_tip, message, listener);
    }

    /**
     * 提示：有监听时不可取消，确定后一定回调
     */
    public static void showTip(Context context, @StringRes int title, @StringRes int message, MessageDialog.OnListener listener) {
        if (context == null) {
            return;
        }
        new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancel(null)
                .setListener(listener)
                .setCancelable(listener == null)
                .show();
    }

    /**
     * 确认（取消、确定按钮）
     */
    public static void showConfirm(Context context, String message, MessageDialog.OnListener listener) {
        if (context == null) {
            return;
        }
        new MessageDialog.Builder(context)
                .setTitle(R.string.framework_dialog_tip)
                .setMessage(message)
                .setListener(listener)
                .show();
    }

    /**
     * 完成提示（只有确定按钮，不可取消）
     */
    public static void showOK(Context context, @StringRes int message, MessageDialog.OnListener listener) {
        if (context == null) {
            return;
        }
        // No title is set, and the dialog can never be cancelled.
        new MessageDialog.Builder(context)
                .setMessage(message)
                .setCancel(null)
                .setListener(listener)
                .setCancelable(false)
                .show();
    }
}
