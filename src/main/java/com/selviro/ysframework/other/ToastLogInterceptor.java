/*
 * Logs each toast with the source location that raised it when the toast library is in debug mode,
 * and never stops the toast being shown. It walks a fresh stack trace and picks the first frame
 * with a line number that is outside the toast library, the Android framework and this class. That
 * frame is taken as the caller.
 */
package com.selviro.ysframework.other;

import android.widget.Toast;

import com.hjq.toast.IToastInterceptor;
import com.hjq.toast.ToastUtils;

import timber.log.Timber;

/**
 * Toast 拦截器：调试模式下把吐司内容和调用它的代码位置打到日志，不拦截显示
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(Toast toast, CharSequence text) {
        if (ToastUtils.isDebugMode()) {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                String className = element.getClassName();
                // Frames without line numbers are skipped, so only a frame that can point to a
                // source line is logged.
                if (element.getLineNumber() > 0 && !className.startsWith("com.hjq.toast")
                        && !className.startsWith("android.")
                        && !className.equals(ToastLogInterceptor.class.getName())) {
                    Timber.tag("ToastUtils").i("(%s:%d) %s", element.getFileName(), element.getLineNumber(), text);
                    break;
                }
            }
        }
        // Returning false never blocks the toast, in debug and release alike.
        return false;
    }
}
