package com.velmerex.uiview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText that scrolls its own text: while its content can scroll, a scrolling parent is kept
 * from taking the touch.
 */
public class SelfEditText extends AppCompatEditText {

    public SelfEditText(Context context) {
        super(context);
    }

    public SelfEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
            boolean released = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(canScroll && !released);
        }
        return super.onTouchEvent(event);
    }
}
