// Stand-in for com.hjq.toast.ToastUtils (hjq Toast library, ToastUtils generation), written from
// the app's calls: init(application, style), setDebugMode, setInterceptor, show(text) and
// show(stringId). Shows a real android.widget.Toast on the main thread, from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    /** Texts longer than this show for Toast.LENGTH_LONG. */
    private static final int SHORT_TEXT_LIMIT = 20;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;
    private static Toast sToast;

    private ToastUtils() {}

    public static void init(Application application, IToastStyle style) {
        sApplication = application;
        sStyle = style;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    /** Shows the string resource id. */
    public static void show(int id) {
        checkInit();
        // An id that names no resource throws Resources.NotFoundException in this stub, while the
        // library catches that and shows the number itself as text.
        show(sApplication.getResources().getText(id));
    }

    /** Shows text, replacing the toast still showing; empty text shows nothing. */
    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    @SuppressWarnings("deprecation")
    private static void showNow(CharSequence text) {
        int duration = text.length() > SHORT_TEXT_LIMIT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast;
        View view = sStyle != null ? sStyle.createView(sApplication) : null;
        TextView message = view instanceof TextView ? (TextView) view
                : view != null ? view.findViewById(android.R.id.message) : null;
        if (message != null) {
            message.setText(text);
            toast = new Toast(sApplication);
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(sStyle.getGravity(), sStyle.getXOffset(), sStyle.getYOffset());
        } else {
            toast = Toast.makeText(sApplication, text, duration);
        }
        if (sInterceptor != null && sInterceptor.intercept(toast, text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(...) has not been called");
        }
    }
}
