package com.dranedex.uiview.rv;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between the items of a linear list, with optional space before the first item (head) and
 * after the last one (tail).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;
    private int headSpace;
    private int tailSpace;

    /**
     * orientation is LinearLayoutManager.HORIZONTAL or VERTICAL, as the list's layout manager.
     */
    public static SpaceItemDecoration of(int orientation, int space) {
        return new SpaceItemDecoration(orientation, space);
    }

    private SpaceItemDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    public void setHeadSpace(int headSpace) {
        this.headSpace = headSpace;
    }

    public void setTailSpace(int tailSpace) {
        this.tailSpace = tailSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? headSpace : space;
        int after = position == state.getItemCount() - 1 ? tailSpace : 0;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
