// Stand-in for com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator (waynell VideoListPlayer library, not served by any registry).
package com.waynell.videolist.visibility.calculator;

import android.graphics.Rect;
import android.view.View;

import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsPositionGetter;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

/**
 * Keeps exactly one list item active: the visible item with the largest visible share of its height
 * (the first one on a tie). The previous one is deactivated when another takes over.
 */
public class SingleListViewItemActiveCalculator {
    private final ItemsProvider itemsProvider;
    private final ItemsPositionGetter positionGetter;
    private final Rect rect = new Rect();
    private ListItem activeItem;
    private View activeView;
    private int activePosition = -1;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        this.itemsProvider = itemsProvider;
        this.positionGetter = positionGetter;
    }

    public void onScrolled(int scrollState) {
        calculateActiveItem();
    }

    public void onScrollStateIdle() {
        calculateActiveItem();
    }

    private void calculateActiveItem() {
        int first = positionGetter.getFirstVisiblePosition();
        int last = positionGetter.getLastVisiblePosition();
        if (first < 0 || itemsProvider.listItemSize() == 0) {
            return;
        }
        ListItem best = null;
        View bestView = null;
        int bestPosition = -1, bestPercent = 0;
        for (int position = first; position <= last && position < itemsProvider.listItemSize(); position++) {
            View view = positionGetter.getChildAt(position - first);
            ListItem item = itemsProvider.getListItem(position);
            if (view == null || item == null) {
                continue;
            }
            int percent = visibilityPercents(view);
            if (percent > bestPercent) {
                best = item;
                bestView = view;
                bestPosition = position;
                bestPercent = percent;
            }
        }
        if (best == null || (best == activeItem && bestPosition == activePosition)) {
            return;
        }
        if (activeItem != null) {
            activeItem.deactivate(activeView, activePosition);
        }
        activeItem = best;
        activeView = bestView;
        activePosition = bestPosition;
        best.setActive(bestView, bestPosition);
    }

    private int visibilityPercents(View view) {
        int height = view.getHeight();
        if (height <= 0 || !view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.height() * 100 / height;
    }
}
