// Stand-in for com.hjq.shape.view.ShapeView (hjq Shape library), written from the app's layouts
// and bindings: a plain View; its shape attributes are not read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the Shape library's ShapeView, which builds its background from its shape attributes,
 * this stub draws like a plain View.
 */
public class ShapeView extends View {

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
