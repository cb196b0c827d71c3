package com.velmerex.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;

/**
 * TextureView that, once enabled, takes its height from its width and the video's aspect ratio,
 * kept between the widest and the tallest allowed ratio.
 */
public class RatioTextureView extends TextureView {

    private boolean ratioEnable;
    private int videoWidth;
    private int videoHeight;
    /**
     * Width/height bounds, e.g. 2:1 (widest) and 3:4 (tallest); 0 means unbounded.
     */
    private float maxRatio;
    private float minRatio;

    public RatioTextureView(Context context) {
        super(context);
    }

    public RatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two sizes are the ratio bounds; their order does not matter.
     */
    public void setSizes(Size first, Size second) {
        float a = first.getWidth() / (float) first.getHeight();
        float b = second.getWidth() / (float) second.getHeight();
        maxRatio = Math.max(a, b);
        minRatio = Math.min(a, b);
        requestLayout();
    }

    public void setRatioEnable(boolean enable) {
        this.ratioEnable = enable;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!ratioEnable || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float ratio = videoWidth / (float) videoHeight;
        if (maxRatio > 0) {
            ratio = Math.max(minRatio, Math.min(maxRatio, ratio));
        }
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width / ratio));
    }
}
