package com.dranedex.uiview.rv;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener that asks for the next page once the list shows one of its last few rows. It
 * asks once, then waits until setEnabled reports the page's outcome.
 */
public class PullUpLoader extends RecyclerView.OnScrollListener {
    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * Rows from the end (the load-more footer included) at which the next page is asked for.
     */
    private static final int THRESHOLD = 3;

    private final OnLoadListener listener;
    private boolean enabled;
    private boolean loading;

    public PullUpLoader(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ends any running load; false stops asking until a later call passes true.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.loading = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Layout passes report (0, 0) too, so a page too short to scroll still asks for the next.
        if (!enabled || loading || dx < 0 || dy < 0 || recyclerView.getAdapter() == null) {
            return;
        }
        int last = lastVisiblePosition(recyclerView.getLayoutManager());
        if (last >= 0 && last >= recyclerView.getAdapter().getItemCount() - THRESHOLD) {
            loading = true;
            listener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }
}
