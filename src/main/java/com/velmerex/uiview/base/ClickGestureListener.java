/*
 * Tells single taps from double taps on a view by counting presses and releases, and fires a
 * single click only if no second press arrives within 300 ms of the first release.
 */
package com.velmerex.uiview.base;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class ClickGestureListener implements View.OnTouchListener {

    private static final long DOUBLE_CLICK_INTERVAL = 300;

    private int downCount;
    private int upCount = 0;
    private float downX;
    private float downY;

    private Handler handler = new Handler();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A new press cancels the pending single click check, so a second tap within the
                // delay becomes a double click.
                downCount ++;
                handler.removeCallbacksAndMessages(null);
                // Returning true on press keeps the following move and release events coming to
                // this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than 10 pixels from the press point resets both counts, so a drag is
                // not taken as a click.
                if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                    downCount = 0;
                    upCount = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                upCount ++;
                // Capped by the press count, so a release after a reset counts 0 and fires
                // nothing.
                upCount = Math.min(downCount, upCount);
                if (upCount == 1) {
                    count(v);
                } else if (upCount >= 2) {
                    handler.removeCallbacksAndMessages(null);
                    downCount = 0;
                    upCount = 0;
                    onDoubleClick(v);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downCount = 0;
                upCount = 0;
                break;
        }
        return false;
    }

    private void count(View v) {
        handler.postDelayed(() -> {
            if (upCount == 1){
                onSingleClick(v);
            } else if (upCount == 2) {
                onDoubleClick(v);
            }
            handler.removeCallbacksAndMessages(null);
            downCount = 0;
            upCount = 0;
        }, DOUBLE_CLICK_INTERVAL);
    }


    public abstract void onSingleClick(View v);
    public abstract void onDoubleClick(View v);
}
