/*
 * Draws a filled round rectangle or a circle with a soft drop shadow, and can install itself as a
 * view background. The Builder holds defaults and setters and passes them to the private
 * constructor. The Builder has no setter for shape, so every built instance takes the
 * round-rectangle branch. setBounds works out the inset rectangle that draw uses, so bounds must
 * be set before the first draw. Each draw paints the shadow pass first and the fill second, over
 * the same shape.
 */
package com.velmerex.explore.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import javax.annotation.Nullable;

public class ShadowBackground extends Drawable {
    /**
     * shadowPaint carries only the shadow layer over a transparent colour. contentPaint carries
     * the fill colour or gradient that draw sets.
     */
    private Paint shadowPaint, contentPaint;
    private int shape, radius, shadowBlur, shadowDx, shadowDy;
    private RectF shadowBounds;
    /**
     * One entry gives a solid fill, two or more give a horizontal gradient, and null leaves
     * contentPaint unchanged. The array is held by reference, so calling Builder.setColor after
     * build also changes this drawable's fill.
     */
    private int[] colors;

    private ShadowBackground(int shape, int[] colors, int radius, int shadowColor, int shadowBlur, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowBlur = shadowBlur;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        // Blur, offset and shadow colour are fixed here. setAlpha and setColorFilter later change
        // only this paint.
        shadowPaint.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Each side is inset by the blur, and the rect is shifted against the shadow offset so
        // that the offset, blurred shadow ends at the drawable's edges. Example: bounds
        // 0,0,200,100 with blur 18, dx 0 and dy 4 give 18,14,182,78. The shadow then sits 4px
        // lower, spanning 18..82, and the 18px blur reaches 0..100.
        shadowBounds = new RectF(left + shadowBlur - shadowDx, top + shadowBlur - shadowDy, right - shadowBlur - shadowDx, bottom - shadowBlur - shadowDy);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (colors != null) {
            // The gradient runs left to right across the inset rect. Both end points share one y,
            // so the colours vary only horizontally. A new shader is built on every draw.
            if (colors.length == 1)
                contentPaint.setColor(colors[0]);
            else
                contentPaint.setShader(new LinearGradient(shadowBounds.left, shadowBounds.height() / 2, shadowBounds.right, shadowBounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
        }
        // The shadow pass must come first so that the fill is painted over it.
        if (shape == 1) {
            canvas.drawRoundRect(shadowBounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(shadowBounds, radius, radius, contentPaint);
        } else {
            // The circle is centred in the inset rect, with a radius of half its shorter side; for
            // example, a 164×64 rect gives radius 32.
            canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, shadowPaint);
            canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, contentPaint);
        }
    }

    /**
     * Alpha, like the colour filter below, reaches only shadowPaint; the fill is left unchanged.
     */
    @Override
    public void setAlpha(int i) {
        shadowPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Builds a rounded-rectangle background with one solid colour. The software layer is set
     * before the drawable is attached.
     */
    public static void setShadowBackground(View view, int color, int radius, int shadowColor, int shadowBlur, int shadowDx, int shadowDy) {
        ShadowBackground shadowBackground = new Builder().setColor(color).setRadius(radius)
                .setShadowColor(shadowColor).setShadowBlur(shadowBlur)
                .setShadowDx(shadowDx).setShadowDy(shadowDy).build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        view.setBackground(shadowBackground);
    }

    public static class Builder {
        private int shadowDx, shadowDy, shape, radius, shadowColor, shadowBlur;
        private int[] colors;

        /**
         * Defaults are no offset, round rectangle, corner radius 12, blur 18 and a single
         * transparent fill colour.
         */
        public Builder() {
            shadowDx = 0;
            shadowDy = 0;
            shape = 1;
            radius = 12;
            shadowColor = Color.parseColor("#4d000000");
            shadowBlur = 18;
            colors = new int[]{Color.TRANSPARENT};
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowBlur(int shadowBlur) {
            this.shadowBlur = shadowBlur;
            return this;
        }

        public Builder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        /**
         * Writes into the single-entry array that the Builder created, so a Builder never produces
         * a gradient.
         */
        public Builder setColor(int color) {
            colors[0] = color;
            return this;
        }

        public ShadowBackground build() {
            return new ShadowBackground(shape, colors, radius, shadowColor, shadowBlur, shadowDx, shadowDy);
        }
    }
}
