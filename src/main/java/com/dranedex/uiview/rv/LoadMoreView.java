package com.dranedex.uiview.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer: while more pages can be loaded it shows a spinner and text at the end of the
 * list, and its PullUpLoader asks for the next page as the list nears its end. Off by default;
 * each page's result turns it on or off.
 */
public class LoadMoreView extends LinearLayout {
    private final PullUpLoader loader;
    private final ProgressBar progressBar;
    private final TextView textView;

    public static LoadMoreView create(RecyclerView recyclerView, PullUpLoader.OnLoadListener listener) {
        LoadMoreView view = new LoadMoreView(recyclerView.getContext(), listener);
        recyclerView.addOnScrollListener(view.loader);
        return view;
    }

    private LoadMoreView(Context context, PullUpLoader.OnLoadListener listener) {
        super(context);
        loader = new PullUpLoader(listener);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        int size = (int) (20 * density);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setText("加载中…");
        textView.setPadding(padding, padding, padding, padding);
        addView(textView);
        setLoadMoreEnabled(false);
    }

    /**
     * Ends the running load; false hides the footer and stops asking for pages.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loader.setEnabled(enabled);
        progressBar.setVisibility(enabled ? VISIBLE : GONE);
        textView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    public void finishLoad(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }
}
