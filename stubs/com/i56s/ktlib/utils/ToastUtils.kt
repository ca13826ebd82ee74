// Stand-in for the i56s ktlib library (com.i56s.ktlib.utils.ToastUtils), written from the app's calls: short toasts over android.widget.Toast.
package com.i56s.ktlib.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.i56s.ktlib.I56sLib

object ToastUtils {

    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(text: String?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { showToast(text) }
            return
        }
        Toast.makeText(I56sLib.application, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        showToast(I56sLib.application.getString(resId))
    }
}
