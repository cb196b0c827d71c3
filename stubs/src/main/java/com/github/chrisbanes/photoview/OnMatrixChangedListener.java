// Stand-in for com.github.chrisbanes.photoview.OnMatrixChangedListener (PhotoView 2 library, not served by any registry).
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    /** @param rect the displayed image's bounds in view coordinates */
    void onMatrixChanged(RectF rect);
}
