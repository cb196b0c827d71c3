/*
 * Calls onDoubleClick when two presses land less than 300 ms apart by wall clock; onTouch returns
 * false so the view still handles the events itself.
 */
package com.velmerex.uiview.base;

import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleClickListener implements View.OnTouchListener {

    private static final long DOUBLE_CLICK_INTERVAL = 300;

    private long clickTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                long current = System.currentTimeMillis();
                if (clickTime <= 0 || current - clickTime >= DOUBLE_CLICK_INTERVAL) {
                    clickTime = current;
                } else {
                    // Resetting to 0 makes a third quick press start a new pair instead of firing
                    // again.
                    clickTime = 0;
                    onDoubleClick(v);
                }
                break;
        }
        return false;
    }

    public abstract void onDoubleClick(View v);
}
