/*
 * Draws a pull-to-refresh indicator: two vertical strokes with tips on either side of a circle. As
 * the pull percent rises, the strokes first slide into place and then curl into two arcs, and the
 * whole shape spins once refreshing starts. The parent layout drives it: setPercent sets the
 * shape, moveOffset adds to the pull distance that shifts and rotates it, and start and stop
 * toggle a spin that draw keeps alive by invalidating itself each frame. onBoundsChange must run
 * before draw, because it computes the clip box and centre from the layout's final offset.
 */
package com.velmerex.uiview.baoyz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

public class RefreshArrowDrawable extends BaseRefreshDrawable {

    /**
     * Degrees each arc sweeps at full progress. Since arrowLength equals this arc as a length, the
     * lines shrink exactly as fast as the arcs grow, so the visible stroke keeps a constant
     * length.
     */
    final float arcSweep = 153;
    final float radius;
    final float arrowLength;
    final float strokeWidth;
    final float tipLength;
    final float tipAngle;
    final float tipDx;
    final float tipDy;

    /**
     * Both are set in onBoundsChange from the layout's final offset: baseWidth gives the clip
     * width, and finalOffset gives the clip height and the overpull rotation scale.
     */
    float baseWidth;
    float finalOffset;

    final Paint paint;

    boolean running;
    /**
     * Pull progress: 0 to 0.5 slides the lines in, and 0.5 to 1 turns them into arcs.
     */
    float percent;
    float centerX;
    float centerY;
    /**
     * Spin angle, used only while running and advanced by 10 degrees per frame.
     */
    float rotation;
    RectF clipBounds;
    /**
     * Running total of the deltas passed to moveOffset, in pixels.
     */
    int offset;

    public RefreshArrowDrawable(Context context, PullRefreshLayout parent) {
        super(context, parent);

        radius = dpToPx(12);
        // length of a 153° arc of the circle
        arrowLength = (float) (2.670353755551324 * radius);
        strokeWidth = dpToPx(3);
        // The tip is 15% of the line length, truncated to whole pixels; with a 24 px radius the
        // line is about 64.09 px and the tip 9 px.
        tipLength = (int) (arrowLength * 0.15);
        tipAngle = 0.43633232F;
        // Splits the tip stroke into a sideways part (sin) and an along-line part (cos) of
        // tipAngle; for a 9 px tip these are 3.80 and 8.16, truncated to 3 and 8 px.
        tipDx = (int) (tipLength * Math.sin(tipAngle));
        tipDy = (int) (tipLength * Math.cos(tipAngle));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        finalOffset = getRefreshLayout().getFinalOffset();
        baseWidth = finalOffset;
        // The clip box is a finalOffset-sized square, centred horizontally and centred vertically
        // on the bounds' top edge, so half of it sits above the drawable until draw shifts it
        // down; for example, final offset 200 with width 1080 spans x 440 to 640.
        clipBounds = new RectF(bounds.width() / 2 - baseWidth / 2, bounds.top - finalOffset / 2, bounds.width() / 2 + baseWidth / 2, bounds.top + finalOffset / 2);
        // This centre is the pivot for every rotation and the anchor for all strokes.
        centerX = clipBounds.centerX();
        centerY = clipBounds.centerY();
    }

    @Override
    public void setPercent(float percent) {
        this.percent = percent;
        // Stores the value and redraws; values outside 0 to 1 are not clamped here.
        invalidateSelf();
    }

    @Override
    public void setColorSchemeColors(int[] colors) {
        // Only the first colour is used; a null or empty array leaves the current colour, gray by
        // default.
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    @Override
    public void moveOffset(int offset) {
        // Offsets are deltas and add up, so a move of 30 followed by -10 leaves offset 20.
        this.offset += offset;
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        // Each start restarts the spin from 0 degrees and triggers the first frame; draw then
        // keeps requesting frames.
        rotation = 0;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Only clears the flag; draw sees it on its next pass and stops invalidating itself, so
        // the spin halts without a forced redraw.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        //移动画布
        canvas.translate(0, (int) (offset / 2));
        canvas.clipRect(clipBounds);

        // rotate
        if (offset > finalOffset && !isRunning()) {
            // Once pulled past the final offset and not yet refreshing, the extra distance becomes
            // rotation at one full turn per final offset of overpull; offset 300 with final offset
            // 200 gives 180 degrees.
            canvas.rotate((offset - finalOffset) / finalOffset * 360, centerX, centerY);
        }
        if (isRunning()) {
            canvas.rotate(rotation, centerX, centerY);
            // Cycles through 0, 10 and so on up to 360, then back to 0; the invalidate below
            // schedules the next frame, so the spin continues while running.
            rotation = rotation < 360 ? rotation + 10 : 0;
            invalidateSelf();
        }

        if (percent <= 0.5f) {
            // Maps the first half of the pull to 0..1; for example, percent 0.25 gives rate 0.5.
            float rate = percent / 0.5f;
            float startX = centerX - radius;
            // The left line slides up: at rate 0 it spans centerY+L to centerY+2L, and at rate 1
            // its top end reaches the centre, where its tip points down-left.
            float startY = centerY + arrowLength - arrowLength * rate;
            canvas.drawLine(startX, startY,
                    startX, startY + arrowLength, paint);
            canvas.drawLine(startX, startY,
                    startX - tipDx, startY + tipDy, paint);
            //右边
            startX = centerX + radius;
            // The right line mirrors the left, sliding down until its bottom end reaches the
            // centre, with its tip pointing up-right.
            startY = centerY - arrowLength + arrowLength * rate;
            canvas.drawLine(startX, startY,
                    startX, startY - arrowLength, paint);
            canvas.drawLine(startX, startY,
                    startX + tipDx, startY - tipDy, paint);
        } else {
            // For example, percent 0.75 gives rate 0.5, so each line keeps half of arrowLength and
            // each arc sweeps 76.5 degrees.
            float rate = (percent - 0.5f) / 0.5f;
            //竖线
            float startX = centerX - radius;
            float startY = centerY;
            canvas.drawLine(startX, startY,
                    startX, startY + arrowLength - arrowLength * rate, paint);

            RectF leftCircle = new RectF(centerX - radius, centerY - radius,
                    centerX + radius, centerY + radius);
            // The arc grows clockwise from the circle's leftmost point (180 degrees) over the top,
            // continuing from where the shrinking left line starts.
            canvas.drawArc(leftCircle, 180, arcSweep * rate, false, paint);

            startX = centerX + radius;
            startY = centerY;
            canvas.drawLine(startX, startY,
                    startX, startY - arrowLength + arrowLength * rate, paint);
            // The right arc grows clockwise from the rightmost point downward, mirroring the left
            // one.
            canvas.drawArc(leftCircle, 0, arcSweep * rate, false, paint);

            // Tips are drawn in a frame rotated by the current sweep, so they sit at the moving
            // ends of the arcs; the nested save and restore keep that rotation out of the outer
            // state.
            canvas.save();
            canvas.rotate(arcSweep * rate, centerX, centerY);
            //左边箭头
            startX = centerX - radius;
            startY = centerY;
            canvas.drawLine(startX, startY,
                    startX - tipDx, startY + tipDy, paint);
            //右边箭头
            startX = centerX + radius;
            startY = centerY;
            canvas.drawLine(startX, startY,
                    startX + tipDx, startY - tipDy, paint);
            canvas.restore();
        }
        // Undoes the translate, clip and any rotation, so later drawing on the canvas is
        // unaffected.
        canvas.restore();
    }

    /**
     * Truncates to whole pixels, so 12 dp at density 1.5 gives 18 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }
}
