// Stand-in for com.hjq.toast.IToastInterceptor (hjq Toast library, ToastUtils generation),
// written from the app's calls: the app's other.ToastLogInterceptor implements it.
package com.hjq.toast;

import android.widget.Toast;

public interface IToastInterceptor {

    /** Called on the main thread before a toast shows; true stops it from showing. */
    boolean intercept(Toast toast, CharSequence text);
}
