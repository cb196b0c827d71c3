/*
 * LinearLayout that paints a light gray vertical band between leftEdge and rightEdge behind its
 * children. The band is drawn as two overlapping rectangles covering the upper two thirds and the
 * lower two thirds of the height. A first row starts topOffset down, and a last row ends in a
 * rounded rectangle topOffset above the bottom. An independent row draws nothing.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velmerex.mine.R;

public class MomentLinearLayout extends LinearLayout {
    private Paint paint;
    private boolean isFirst = false;
    private boolean isLast = false;
    private boolean isIndependent = false;
    private int leftEdge;
    private int rightEdge;
    private int topOffset;
    private int cornerRadius;
    /**
     * Cached in onMeasure so onDraw can split the height; for a height of 300 the two rectangles
     * cover 0 to 200 and 100 to 300.
     */
    private int measuredHeight;

    public MomentLinearLayout(Context context) {
        super(context);
        init();
        // A ViewGroup skips onDraw by default; init also clears the flag, which covers the
        // three-argument constructor.
        setWillNotDraw(false);
    }

    public MomentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setWillNotDraw(false);
    }

    public MomentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.parseColor("#EDEDED"));
        paint.setAntiAlias(true);
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_750_6);
        leftEdge = getResources().getDimensionPixelOffset(R.dimen.dp_750_96);
        rightEdge = getResources().getDimensionPixelOffset(R.dimen.dp_750_100);
        topOffset = getResources().getDimensionPixelOffset(R.dimen.dp_750_36);
    }

    public void setFirst(boolean first) {
        isFirst = first;
        isIndependent = false;
        invalidate();
    }

    public void setLast(boolean last) {
        isLast = last;
        isIndependent = false;
        invalidate();
    }

    /**
     * Only ever turns the flag on; it is cleared again by setFirst or setLast.
     */
    public void setIndependent(boolean independent) {
        if (independent) {
            this.isIndependent = independent;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isIndependent) {
            if (isFirst) {
                canvas.drawRect(leftEdge, topOffset, rightEdge, measuredHeight * 2 / 3, paint);
            } else {
                canvas.drawRect(leftEdge, 0, rightEdge, measuredHeight * 2 / 3, paint);
            }
            if (isLast) {
                canvas.drawRoundRect(leftEdge, measuredHeight / 3, rightEdge, measuredHeight - topOffset, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(leftEdge, measuredHeight / 3, rightEdge, measuredHeight, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }
}
