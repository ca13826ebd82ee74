// Stand-in for com.hjq.bar.ITitleBarStyle (TitleBar library), written from the app's calls:
// the app's other.TitleBarStyle implements it and AppApplication passes it to
// TitleBar.setDefaultStyle. It holds what TitleBar needs to draw itself.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The library's ITitleBarStyle declares many more methods than these eight.
 */
public interface ITitleBarStyle {

    /** Background of the whole bar, or null for none. */
    Drawable getTitleBarBackground(Context context);

    /** Icon of the left (back) view, or null for none. */
    Drawable getBackButtonDrawable(Context context);

    /** Text colour of the title. */
    int getTitleColor(Context context);

    /** Text colour of the left and right views. */
    int getChildColor(Context context);

    /** Text size of the title, in px. */
    float getTitleSize(Context context);

    /** Text size of the left and right views, in px. */
    float getChildSize(Context context);

    /** Height of the bar when its layout height is not exact, in px. */
    int getTitleBarHeight(Context context);

    /** Horizontal padding of the left and right views, in px. */
    int getChildHorizontalPadding(Context context);
}
