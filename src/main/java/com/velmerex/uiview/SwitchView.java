/*
 * Puts a switch at the end of a frame. The state setters change it without firing the change
 * listener that callers attach through getSwitchButton. The inner button keeps its own copy of
 * that listener so it can detach and restore it around a programmatic change.
 */
package com.velmerex.uiview;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * Wraps a switch. Callers listen on {@link #getSwitchButton()}; the setters here change the state
 * from code without reporting it to that listener.
 */
public class SwitchView extends FrameLayout {

    private SwitchButton switchButton;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchButton = new SwitchButton(context);
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    public SwitchCompat getSwitchButton() {
        return switchButton;
    }

    public void setChecked(Boolean checked) {
        setCheckedAnimated(checked, false);
    }

    /**
     * @param animated false jumps straight to the new state
     */
    public void setCheckedAnimated(Boolean checked, boolean animated) {
        // Null or false both mean unchecked.
        switchButton.setCheckedSilently(Boolean.TRUE.equals(checked));
        if (!animated) {
            // Skips the thumb and track transition so the switch shows the new state at once.
            switchButton.jumpDrawablesToCurrentState();
        }
    }

    private static class SwitchButton extends SwitchCompat {
        private CompoundButton.OnCheckedChangeListener listener;

        SwitchButton(Context context) {
            super(context);
        }

        /**
         * Keeping a copy here is what lets setCheckedSilently restore the listener afterwards.
         */
        @Override
        public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.listener = listener;
            super.setOnCheckedChangeListener(listener);
        }

        /**
         * The listener is detached only for the setChecked call and then put back, so user taps
         * still report changes.
         */
        void setCheckedSilently(boolean checked) {
            super.setOnCheckedChangeListener(null);
            setChecked(checked);
            super.setOnCheckedChangeListener(listener);
        }
    }
}
