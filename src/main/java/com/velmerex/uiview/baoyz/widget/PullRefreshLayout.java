/*
 * Lays out a refresh indicator beneath a single content child and moves that child down as the
 * user pulls. Touches are intercepted only when the content is at its top and the finger has moved
 * down past the touch slop. From then on, the pull distance drives both the child's offset and the
 * drawable's percent. Releasing past finalOffset enters the refreshing state and calls the
 * listener; anything less animates back to zero. Every offset change goes through moveTo, which
 * keeps currentOffset, the child's position and the drawable in step.
 */
package com.velmerex.uiview.baoyz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Pull-to-refresh container for one content view. Pulling the content down past the refresh
 * offset and releasing starts a refresh; the indicator is drawn in the space the content uncovers.
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * The content moves half as far as the finger. A 200px drag moves it 100px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for both the settle animation and the return animation.
     */
    private static final int ANIMATE_DURATION = 300;

    private final ImageView refreshView;
    private final BaseRefreshDrawable refreshDrawable;
    /**
     * 64dp in pixels, used three ways: the release threshold, the resting offset while refreshing,
     * and (doubled) the maximum pull.
     */
    private final int finalOffset;
    private final int touchSlop;
    private View target;
    /**
     * How far the content currently sits below its laid-out position; onLayout re-applies it so a
     * relayout during a pull does not snap the content back.
     */
    private int currentOffset;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private ValueAnimator offsetAnimator;
    private OnRefreshListener listener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        finalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshView = new ImageView(context);
        refreshDrawable = new RefreshArrowDrawable(context, this);
        refreshView.setImageDrawable(refreshDrawable);
        // Index 0 puts the indicator first in drawing order, so the content child is drawn over it
        // and it shows only in the uncovered gap.
        addView(refreshView, 0);
    }

    public int getFinalOffset() {
        return finalOffset;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing state from code; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    /**
     * Returns early when the state is unchanged, so repeated calls neither restart the animation
     * nor call the listener twice.
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            refreshDrawable.setPercent(1f);
            refreshDrawable.start();
            animateOffsetTo(finalOffset);
            // Only a user release passes notify as true; the public setter never calls the
            // listener.
            if (notify && listener != null) {
                listener.onRefresh();
            }
        } else {
            refreshDrawable.stop();
            animateOffsetTo(0);
        }
    }

    /**
     * Finds the first child that is not the indicator and caches it on the first call.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != refreshView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Every child, including the indicator, is measured to exactly the padded inner size, so the
     * two overlap fully.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        refreshView.layout(left, top, left + width, top + height);
        View child = getTarget();
        if (child != null) {
            // The content is placed currentOffset pixels lower than the indicator.
            child.layout(left, top + currentOffset, left + width, top + currentOffset + height);
        }
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures go to the content while disabled, while refreshing, while the content can still
        // scroll up, or when there is no content child.
        if (!isEnabled() || refreshing || canChildScrollUp() || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement beyond the slop starts a drag; upward moves never
                // intercept.
                if (ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return super.onTouchEvent(ev);
        }
        // Measured from the DOWN position, so the slop distance counts toward the pull. Example:
        // DOWN at y=100 and MOVE at y=300 give pulled = 100px. At a density of 2, finalOffset is
        // 128px, so percent is 0.78 and the offset is 100.
        float pulled = Math.max(0, (ev.getY() - initialY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshDrawable.setPercent(Math.min(1f, pulled / finalOffset));
                // The offset stops at twice finalOffset (256px at density 2), however far the
                // finger goes.
                moveTo((int) Math.min(pulled, finalOffset * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // A cancel never starts a refresh, even past the threshold. In the example above,
                // releasing at 100px (not more than 128px) springs back to 0.
                if (pulled > finalOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true, true);
                } else {
                    animateOffsetTo(0);
                }
                break;
        }
        return true;
    }

    /**
     * Shifts the child by the difference rather than relaying out, and passes that same difference
     * to the drawable. A zero difference is skipped so the drawable sees no empty moves.
     */
    private void moveTo(int offset) {
        View child = getTarget();
        int delta = offset - currentOffset;
        if (child == null || delta == 0) {
            return;
        }
        child.offsetTopAndBottom(delta);
        currentOffset = offset;
        refreshDrawable.moveOffset(delta);
    }

    private void animateOffsetTo(int offset) {
        // Cancelling first keeps two animators from pulling currentOffset in opposite directions.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Starts from wherever the content is now, so an interrupted animation continues smoothly.
        offsetAnimator = ValueAnimator.ofInt(currentOffset, offset);
        offsetAnimator.setDuration(ANIMATE_DURATION);
        offsetAnimator.setInterpolator(new DecelerateInterpolator());
        offsetAnimator.addUpdateListener(animation -> {
            moveTo((Integer) animation.getAnimatedValue());
            // While refreshing, the percent stays at 1. Otherwise it follows the offset down, so
            // the indicator retracts with the content.
            if (!refreshing) {
                refreshDrawable.setPercent(Math.min(1f, currentOffset / (float) finalOffset));
            }
        });
        offsetAnimator.start();
    }
}
