package com.velmerex.uiview.baoyz.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Indicator drawn by {@link PullRefreshLayout}: it follows the pull (percent and offset) and
 * animates while refreshing.
 */
public abstract class BaseRefreshDrawable extends Drawable implements Animatable {

    private final Context context;
    private final PullRefreshLayout refreshLayout;

    public BaseRefreshDrawable(Context context, PullRefreshLayout layout) {
        this.context = context;
        this.refreshLayout = layout;
    }

    public Context getContext() {
        return context;
    }

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * @param percent pull distance relative to the refresh offset, 0..1
     */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    /**
     * @param offset change of the content offset in pixels since the last call
     */
    public abstract void moveOffset(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
