/*
 * Draws one dot per page of the attached ViewPager's adapter as a row centred in the padded area,
 * and fills the dot of the current page. setViewPager registers the view as the pager's
 * page-change listener. onPageSelected stores the new page and redraws, and every callback is
 * passed on to an optional second listener. Dot radius and gap are fixed in dp, scaled by screen
 * density.
 */
package com.dranedex.uiview.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener returnedListener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // With density 2, radius is 6 px and gap 12 px.
        radius = 3 * density;
        gap = 6 * density;
        // Unselected dots are semi-transparent white; setFillColor changes only the selected dot.
        pagePaint.setColor(0x66FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            // Leaving the previous pager stops it from moving this indicator's dot.
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // viewPager must be non-null; it is dereferenced right away.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The page count may differ from the previous pager's, which changes the measured width.
        requestLayout();
        invalidate();
    }

    /**
     * A listener that the indicator hands every page change on to.
     */
    public void setReturnedOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.returnedListener = listener;
    }

    private int getPageCount() {
        // Zero before setViewPager or while the pager has no adapter; the view then measures to
        // padding plus 1 and draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 3 pages, radius 6, gap 12 gives 36 + 24 + 1 = 61 px plus padding; the + 1
        // covers the truncation to int.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // Starts at the first dot's centre, with the spare width split evenly on both sides.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            // Each step is one diameter plus one gap.
            x += 2 * radius + gap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (returnedListener != null) {
            returnedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (returnedListener != null) {
            returnedListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (returnedListener != null) {
            returnedListener.onPageScrollStateChanged(state);
        }
    }
}
