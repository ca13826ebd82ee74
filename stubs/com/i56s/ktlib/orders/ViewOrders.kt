// Stand-in for the i56s ktlib library (com.i56s.ktlib.orders), written from the app's calls: View extensions.
package com.i56s.ktlib.orders

import android.os.SystemClock
import android.view.View

/** Clicks within this many ms of the last accepted one are ignored. */
private const val SINGLE_CLICK_INTERVAL = 500L

/** A click listener that ignores repeated clicks within SINGLE_CLICK_INTERVAL; the lambda gets the clicked view. */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClick
        if (last == null || now - last >= SINGLE_CLICK_INTERVAL) {
            lastClick = now
            listener(view)
        }
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
