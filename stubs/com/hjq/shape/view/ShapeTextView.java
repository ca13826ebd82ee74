// Stand-in for com.hjq.shape.view.ShapeTextView (hjq Shape library), written from the app's
// layouts and bindings: used as a plain text view (text, click listener); its shape attributes
// are not read.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unlike the Shape library's ShapeTextView, which builds its background from its shape attributes,
 * this stub draws like a plain text view.
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
