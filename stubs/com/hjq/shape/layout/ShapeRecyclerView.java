// Stand-in for com.hjq.shape.layout.ShapeRecyclerView (hjq Shape library), written from the
// app's layouts and bindings: a plain RecyclerView; its shape attributes are not read.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the Shape library's ShapeRecyclerView, which builds its background from its shape
 * attributes, this stub draws like a plain RecyclerView.
 */
public class ShapeRecyclerView extends RecyclerView {

    public ShapeRecyclerView(Context context) {
        super(context);
    }

    public ShapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
