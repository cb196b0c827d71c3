/*
 * A CoordinatorLayout behavior that lays its child out beneath an AppBarLayout, as the stock
 * scrolling-view behavior does, and also reports how far that bar has moved. layoutDependsOn
 * accepts only AppBarLayout dependencies and records the bar's height. Each later dependency
 * change passes the negated sum of that height and the bar's current Y to the optional listener
 * before the superclass repositions the child.
 */
package com.velmerex.explore.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class BottomBehavior extends AppBarLayout.ScrollingViewBehavior {

    public interface OnDependencyChangeListener {
        void offset(float dy);
    }

    private static final String TAG = BottomBehavior.class.getSimpleName();

    private float headerHeight = 0;

    private OnDependencyChangeListener offsetListener;

    public BottomBehavior() {
    }

    public BottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The height is cached only while it is still zero, so a bar first seen before layout
        // (height 0) is re-read on later calls; once non-zero it is never refreshed.
        if (headerHeight == 0 && dependency instanceof AppBarLayout) {
            headerHeight = dependency.getHeight();
        }
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (offsetListener != null) {
            // Example: a 300px header scrolled up to y = -120 gives offset(-(300 + -120)) =
            // offset(-180).
            offsetListener.offset(-(headerHeight + dependency.getY()));
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
