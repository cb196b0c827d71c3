/*
 * Clips the normal image drawing to a rounded rectangle covering the whole view, rebuilding the
 * clip shape whenever the view is resized.
 */
package com.dranedex.uiview.imageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * BaseNetworkImageView drawn inside rounded corners (4 dp), whatever drawable it shows.
 */
public class BaseNetworkRoundedImageView extends BaseNetworkImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public BaseNetworkRoundedImageView(Context context) {
        super(context);
        init();
    }

    public BaseNetworkRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 4 dp in pixels, e.g. 11 px at density 2.75.
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is in view pixels, so it is reset and rebuilt from the new size rather than
        // added to.
        clipPath.reset();
        bounds.set(0, 0, w, h);
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps it from affecting anything drawn after
        // onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
