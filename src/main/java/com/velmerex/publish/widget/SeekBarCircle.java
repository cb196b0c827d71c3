/*
 * Turns an image view into a seek bar thumb: dragging moves the view itself between its parent's
 * padded and margined edges, and its left edge maps to a progress value out of totalProgress.
 * onMeasure computes those edges, and onTouchEvent relayouts the view and sets currentProgress. A
 * background thread started on attach posts to the UI thread every 30 ms to report drag changes.
 * setProgress moves the thumb from code.
 */
package com.velmerex.publish.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class SeekBarCircle extends AppCompatImageView {
    private int leftBound;
    private int rightBound;
    private int travelRange;
    private float touchStartX;
    private int currentProgress;
    /**
     * Last value sent to the listener; the poller reports only when currentProgress differs from
     * it.
     */
    private int notifiedProgress;
    private OnSeekBarChangeListener progressListener;
    private int totalProgress = 100;
    /**
     * Ends the polling loop; each attach starts a fresh thread.
     */
    private boolean detached;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    // Every 30 ms, reports drag progress changes to the listener on the UI thread until detached.
    private void startProgressPolling() {
        new Thread(() -> {
            while (!detached) {
                // Drag changes reach the listener with fromUser true. setProgress reports with
                // false.
                post(() -> {
                    if (progressListener != null && currentProgress != notifiedProgress) {
                        progressListener.onProgressChanged(currentProgress, true);
                        notifiedProgress = currentProgress;
                    }
                });
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        startProgressPolling();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    public SeekBarCircle(Context context) {
        super(context);
    }

    public SeekBarCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - touchStartX;
                int left = (int) (getLeft() + moveX);
                int right = (int) (getRight() + moveX);
                // Moves are taken only while the thumb stays in bounds, with 5 px slack on the
                // right; other moves are dropped, not clamped. Example: leftBound 20, travelRange
                // 460 and left 250 give (250-20)*100/460 = 50.
                if (left >= leftBound && right <= rightBound + 5) {
                    layout(left, getTop(), right, getBottom());
                    currentProgress = (left - leftBound) * totalProgress / travelRange;
                    if (currentProgress > totalProgress) {
                        currentProgress = totalProgress;
                    }
                }
                break;
        }
        // Consumes every event, including ACTION_DOWN, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    public void setProgress(int progress) {
        if (progress < 0 || progress > totalProgress) {
            return;
        }
        // Set first so that the poller does not report this value again as a user change.
        notifiedProgress = progress;
        currentProgress = notifiedProgress;
        post(() -> {
            // Posted to the UI thread and uses the bounds from the last measure. Example: progress
            // 50 with travelRange 460 and leftBound 20 puts the left edge at 250.
            int left = notifiedProgress * travelRange / totalProgress + leftBound;
            layout(left, getTop(), left + getWidth() , getBottom());
            if (progressListener != null) {
                progressListener.onProgressChanged(notifiedProgress, false);
            }
        });
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getProgress() {
        return currentProgress;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup parent = (ViewGroup) getParent();
        // The layout params must be margin-based, or this cast fails.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        leftBound = parent.getPaddingLeft() + params.leftMargin;
        rightBound = parent.getMeasuredWidth() - (parent.getPaddingRight() + params.rightMargin);
        // Distance the left edge can move: the space between the bounds minus the thumb's own
        // width.
        travelRange = rightBound - leftBound - getMeasuredWidth();
    }
}
