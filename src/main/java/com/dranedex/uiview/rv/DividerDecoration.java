/*
 * The Builder reads each spacing from a dimension resource into the single decoration it returns.
 * getItemOffsets maps an item's adapter position to its data index and takes a column and column
 * count from the layout manager. Horizontal linear lists get their own rule; grids and vertical
 * lists split the edge and inner spaces evenly across columns, and the fixed insets are added
 * last.
 */
package com.dranedex.uiview.rv;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing for lists and grids: horizontal space between columns, vertical space between rows,
 * edge space on the outer left and right, top space above the first row, plus fixed left, right
 * and bottom insets on every item. Columns keep equal widths. Header and footer rows of a
 * RecyclerViewAdapter get no spacing.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * All spacings are pixels and stay 0 unless set through the Builder.
     */
    private int horizontalSpace, verticalSpace, edgeSpace, topSpace;
    private int left, right, bottom;

    public static class Builder {
        /**
         * build hands out this same instance, so setters called after build still change it.
         */
        private final DividerDecoration decoration = new DividerDecoration();

        public Builder horizontalSpacing(Context context, int dimenRes) {
            return setHorizontalSpace(context, dimenRes);
        }

        public Builder setHorizontalSpace(Context context, int dimenRes) {
            decoration.horizontalSpace = size(context, dimenRes);
            return this;
        }

        public Builder verticalSpacing(Context context, int dimenRes) {
            return setVerticalSpace(context, dimenRes);
        }

        public Builder setVerticalSpace(Context context, int dimenRes) {
            decoration.verticalSpace = size(context, dimenRes);
            return this;
        }

        public Builder edgeSpacing(Context context, int dimenRes) {
            return setEdgeSpace(context, dimenRes);
        }

        public Builder setOuterSpace(Context context, int dimenRes) {
            return setEdgeSpace(context, dimenRes);
        }

        public Builder setEdgeSpace(Context context, int dimenRes) {
            decoration.edgeSpace = size(context, dimenRes);
            return this;
        }

        public Builder setTopSpace(Context context, int dimenRes) {
            decoration.topSpace = size(context, dimenRes);
            return this;
        }

        public Builder setLeft(Context context, int dimenRes) {
            decoration.left = size(context, dimenRes);
            return this;
        }

        public Builder setRight(Context context, int dimenRes) {
            decoration.right = size(context, dimenRes);
            return this;
        }

        public Builder setBottom(Context context, int dimenRes) {
            decoration.bottom = size(context, dimenRes);
            return this;
        }

        public DividerDecoration build() {
            return decoration;
        }

        private static int size(Context context, int dimenRes) {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            return context.getResources().getDimensionPixelOffset(dimenRes);
        }
    }

    /**
     * Private, so decorations are only made through the Builder.
     */
    private DividerDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A view without an adapter position gets no offsets.
            return;
        }
        int index = position;
        int count = state.getItemCount();
        if (parent.getAdapter() instanceof RecyclerViewAdapter) {
            RecyclerViewAdapter adapter = (RecyclerViewAdapter) parent.getAdapter();
            if (adapter.isExtraPosition(position)) {
                return;
            }
            // Headers are subtracted so the first data row counts as index 0, and the data count,
            // not the total item count, decides which item is last.
            index = position - adapter.getHeaderCount();
            count = adapter.getDataCount();
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Other managers, a vertical linear list included, fall through as one column, where share
        // is twice the edge space and both sides get edgeSpace.
        int spanCount = 1;
        int column = 0;
        // Grid is checked before the linear case because GridLayoutManager is itself a
        // LinearLayoutManager.
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The span index is looked up with the adapter position, headers included.
            column = ((GridLayoutManager) manager).getSpanSizeLookup().getSpanIndex(position, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            // A negative span index is clamped to column 0.
            column = Math.max(0, ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex());
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // A horizontal row: the space goes between items, the edge space at both ends.
            outRect.set(index == 0 ? edgeSpace : horizontalSpace, topSpace, index == count - 1 ? edgeSpace : 0, 0);
            addInsets(outRect);
            return;
        }
        // Every column takes the same share of the edge and inner spaces, so columns keep equal
        // widths: with 2 columns, edge 10 and space 20, each side is 10 outside and 10 inside.
        float share = (2f * edgeSpace + (spanCount - 1) * horizontalSpace) / spanCount;
        // Worked case for 3 columns, edge 12 and space 6: share is (24 + 12) / 3 = 12; columns 0,
        // 1 and 2 get left and right of 12 and 0, 6 and 6, then 0 and 12, so neighbours sum to 6
        // and each item gives up 12.
        float leftOffset = edgeSpace + column * (horizontalSpace - share);
        outRect.left = Math.round(leftOffset);
        outRect.right = Math.round(share - leftOffset);
        // Items whose index is below the column count form the first row and get topSpace; every
        // other row gets verticalSpace above it, and bottom stays 0 before the insets.
        outRect.top = index < spanCount ? topSpace : verticalSpace;
        outRect.bottom = 0;
        addInsets(outRect);
    }

    private void addInsets(Rect outRect) {
        // The fixed insets add to every computed side except the top.
        outRect.left += left;
        outRect.right += right;
        outRect.bottom += bottom;
    }
}
