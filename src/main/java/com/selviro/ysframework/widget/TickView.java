/*
 * A plain View with only the three standard constructors and no drawing or state of its own, so it
 * shows only the background and size its layout gives it.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tick view of the stress drill screen's layout.
 */
public class TickView extends View {

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
