package com.velmerex.tagazine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom tab bar of the home screen: every child view is one tab. A click only reports the tab's
 * index; the host decides what is selected (setCurrentTab), so a tab can also act as a button.
 */
public class TabHostView extends LinearLayout {
    private OnTabClickListener listener;

    public TabHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabClick(index);
                }
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab at index as selected and all others as not selected.
     */
    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
