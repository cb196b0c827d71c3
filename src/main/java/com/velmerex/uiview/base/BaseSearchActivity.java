/*
 * Search screen whose results page through a list. The first page of search(query, 0, 20) is
 * requested by text changes in the search field (debounced unless isDebounced() is true) and by
 * the keyboard search action. The load-more footer requests the next page at offset
 * dataList.size(). Every result passes through subscribeSearch, which replaces or appends to
 * dataList, updates the empty state and enables load-more only after a full page. onCreate runs
 * onPreInit before initViews and then asks for the soft keyboard to show and the window to resize.
 */
package com.velmerex.uiview.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.LoadMoreView;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.base.PageResult;
import com.velmerex.uiview.CustomSearchView;
import com.velmerex.uiview.ExceptionLayout;
import com.velmerex.uiview.ExceptionView;
import com.velmerex.uiview.R;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSearchActivity<T> extends BaseActivity {
    private LoadMoreView loader;
    protected PullRefreshLayout refreshLayout;
    protected CustomSearchView searchView;
    protected RecyclerView recyclerView;
    protected ExceptionLayout exceptionLayout;
    /**
     * Shared with the adapter; it comes from getInitialData(), or is a new list when that returns
     * null.
     */
    protected List<T> dataList;
    protected RecyclerViewAdapter<T> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_search_list);
        setTitleBarVisibility(false);
        onPreInit();
        initViews();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initViews() {
        searchView = (CustomSearchView) findViewById(R.id.search_view);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        exceptionLayout = (ExceptionLayout) findViewById(R.id.loading_exception_layout);

        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        dataList = getInitialData();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        searchView.setSearchEditHint("搜索");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerViewAdapter<T>(this, dataList, recyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return BaseSearchActivity.this.createViewHolder(context, parent, viewType);
            }
        };
        onInitAdapter();
        recyclerView.setAdapter(adapter);
        // The keyboard search action fetches the first page for the trimmed text. Returning false
        // leaves the action unconsumed.
        searchView.getEditText().setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchView.getEditText().getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    subscribeSearch(search(query, 0, 20));
                }
            }
            return false;
        });
        bindSearch();
        initLoader();
    }

    private void initLoader() {
        refreshLayout = (PullRefreshLayout) findViewById(R.id.pullLayout);
        // Load-more reuses the current trimmed text with the loaded count as skip: after 40
        // results it requests search(q, 40, 20).
        loader = LoadMoreView.create(recyclerView, () -> {
            String query = searchView.getEditText().getText().toString().trim();
            subscribeSearch(search(query, dataList.size(), 20));
        });
        // Disabled until a search returns a full page.
        loader.setLoadMoreEnabled(false);
        adapter.addFooterView(loader, "footer_tag");
    }

    protected void bindSearch() {
        Observable<CharSequence> observable = RxTextView.textChanges(searchView.getEditText()).subscribeOn(AndroidSchedulers.mainThread());
        // subclasses returning true from isDebounced() skip the 300 ms delay
        if (!isDebounced()) {
            observable = observable.debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        }

        subscribeSearch(observable
                .filter(query -> {
                    // An empty or blank query is not searched. Instead the list is cleared, the
                    // results view is shown, onSearchEmpty() runs and load-more is turned off.
                    if (query.toString().trim().length() == 0) {
                        showResults();
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        onSearchEmpty();
                        loader.setLoadMoreEnabled(false);
                    }
                    return query.toString().trim().length() > 0;
                })
                .flatMap(query -> search(query.toString().trim(), 0, 20))
        );
    }

    private void subscribeSearch(Observable<PageResult<T>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object o) {
                        onPageLoaded((PageResult<T>) o);
                    }

                    protected void onPageLoaded(PageResult<T> pageResult) {
                        super.onSucceed(pageResult);
                        // When getO() is at most 20 the page replaces the list; a larger value
                        // appends it to the results already shown.
                        if (pageResult.getO() <= 20L) {
                            dataList.clear();
                        }
                        dataList.addAll(pageResult.getList());
                        if (isShowEmpty()) {
                            refreshEmptyState();
                        }
                        adapter.notifyChanged();
                        // Exactly 20 items means more may follow; a shorter page ends paging until
                        // the next search.
                        loader.setLoadMoreEnabled(pageResult.getList().size() == 20);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // A failure keeps the current items, and with isShowEmpty() it shows the
                        // list rather than the empty view.
                        if (isShowEmpty()) {
                            showList();
                        }
                        loader.setLoadMoreEnabled(false);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    protected abstract BaseViewHolder<T> createViewHolder(Context context, ViewGroup parent, int viewType);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected void onInitAdapter() {
    }

    protected abstract List<T> getInitialData();


    protected Observable<PageResult<T>> search(String query, int skip, int limit) {
        // By default this delegates to search2, so a subclass may override either method.
        return search2(query, skip, limit);
    }

    /**
     * Keyword search from offset index, pageSize items. Screens override either this or search;
     * without an override there are no results.
     */
    protected Observable<PageResult<T>> search2(String keyword, int index, int pageSize) {
        return Observable.empty();
    }

    protected boolean isDebounced() {
        return false;
    }

    protected void onSearchEmpty() {
    }

    protected void onPreInit() {
    }

    /**
     * When this returns false, results never switch between the empty view and the list.
     */
    protected boolean isShowEmpty() {
        return true;
    }

    protected void showList() {
        exceptionLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void refreshEmptyState() {
        // Shows the empty view, with exception type 0, when no results remain; otherwise it shows
        // the list.
        if (CollectionUtils.isEmpty(dataList)) {
            showEmpty();
        } else {
            exceptionLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets subclasses turn the load-more footer on or off directly.
     */
    protected void setLoadMoreEnabled(boolean b) {
        loader.setLoadMoreEnabled(b);
    }

    private void showEmpty() {
        exceptionLayout.setVisibility(View.VISIBLE);
        ((ExceptionView) exceptionLayout.findViewById(R.id.exception_view)).setExceptionType(0);
        recyclerView.setVisibility(View.GONE);
    }


    private void showResults() {
        exceptionLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeToIn();
    }
}
