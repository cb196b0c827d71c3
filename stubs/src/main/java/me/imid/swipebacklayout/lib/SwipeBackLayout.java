// Stand-in for me.imid.swipebacklayout.lib.SwipeBackLayout (SwipeBackLayout library, not served by any registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content: a drag to the right that starts within the edge size from the left
 * slides the content; released past a third of the width (or by scrollToFinishActivity) it slides
 * out and the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private View content;
    private boolean enable = true;
    private int edgeSize;
    private final int touchSlop;
    private float downX, downY;
    private boolean tracking, dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Moves the decor view's content into this layout (the helper calls it from onPostCreate). */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        // The window itself is transparent: the content gets the theme's window background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        child.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(child);
        addView(child);
        content = child;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        slide(getWidth(), true);
    }

    private void slide(float to, boolean finish) {
        if (content == null) {
            if (finish && activity != null) activity.finish();
            return;
        }
        content.animate().translationX(to).setDuration(200).withEndAction(() -> {
            if (finish && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                tracking = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = tracking = false;
                boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f;
                slide(finish ? getWidth() : 0, finish);
                break;
        }
        return true;
    }
}
