// Stand-in for com.hjq.shape.view.ShapeButton (hjq Shape library), written from the app's
// layouts and bindings: used as a plain button (text, enabled, click listener); its shape
// attributes are not read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Unlike the Shape library's ShapeButton, which builds its background from its shape attributes,
 * this stub keeps the plain button look.
 */
public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context) {
        super(context);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
