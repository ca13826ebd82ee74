// Stand-in for com.hjq.toast.IToastStyle (hjq Toast library, ToastUtils generation), written
// from the app's calls: the app's other.ToastStyle implements it and AppApplication passes it to
// ToastUtils.init. It gives the toast's view and where it shows.
package com.hjq.toast;

import android.content.Context;
import android.view.View;

public interface IToastStyle {

    /**
     * The view a toast shows: a TextView, or a layout holding a TextView with the id
     * android.R.id.message; the text is set into it.
     */
    View createView(Context context);

    /** Gravity of the toast on screen (android.view.Gravity). */
    int getGravity();

    int getXOffset();

    int getYOffset();
}
