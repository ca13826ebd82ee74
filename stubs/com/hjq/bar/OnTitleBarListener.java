// Stand-in for com.hjq.bar.OnTitleBarListener (TitleBar library), written from the app's calls:
// Kotlin screens set it as an anonymous object overriding all three clicks; base classes may
// override only the ones they need.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /** The left view (back) was clicked; titleBar is the TitleBar itself. */
    default void onLeftClick(View titleBar) {}

    /** The title was clicked. */
    default void onTitleClick(View titleBar) {}

    /** The right view was clicked. */
    default void onRightClick(View titleBar) {}
}
