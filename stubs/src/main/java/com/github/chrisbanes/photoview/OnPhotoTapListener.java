// Stand-in for com.github.chrisbanes.photoview.OnPhotoTapListener (PhotoView 2 library, not served by any registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap position relative to the photo, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
