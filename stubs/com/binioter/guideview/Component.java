// Stand-in for GuideView (com.binioter.guideview), written from the app's calls: a view a Guide places next to its
// highlighted target. The anchor says on which side of the target, the fit position how it lines up along that side.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    /** Aligned with the target's start (left or top edge). */
    int FIT_START = 16;
    /** Centred on the target. */
    int FIT_CENTER = 32;
    /** Aligned with the target's end (right or bottom edge). */
    int FIT_END = 48;

    /** Highlight shapes for GuideBuilder.setHighTargetGraphStyle (MyUtils: 1 for its rounded rectangle). */
    int CIRCLE = 0;
    int ROUNDRECT = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Shift in px, added after placing. */
    int getXOffset();

    int getYOffset();
}
