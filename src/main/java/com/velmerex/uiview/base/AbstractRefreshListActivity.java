/*
 * Provides a list screen in which subclasses supply the data list, view holders and data request,
 * while the base wires up the RecyclerView, optional pull-to-refresh, an optional load-more footer
 * and an exception view. onCreate runs parseIntent, then getDataList, then initView, so hooks
 * called from initView can rely on intent data and the list. Refresh and load-more both funnel
 * into requestData with a page size and an offset. loadResult then switches between the list, the
 * exception view and the loading view, depending on the request outcome and whether mDataList is
 * empty.
 */
package com.velmerex.uiview.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.LoadMoreView;
import com.dranedex.uiview.rv.PullUpLoader;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.uiview.CustomSearchView;
import com.velmerex.uiview.ExceptionLayout;
import com.velmerex.uiview.R;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRefreshListActivity<T> extends BaseActivity implements PullUpLoader.OnLoadListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Number of items per request, for both refresh and load-more.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * 结果集
     */
    protected List<T> mDataList;

    protected PullRefreshLayout pullRefreshLayout;
    /**
     * 数据列表
     */
    protected RecyclerView mRecyclerView;
    /**
     * 列表适配器
     */
    protected RecyclerViewAdapter<T> itemAdapter;


    protected View searchLayout;
    protected ExceptionLayout exceptionLayout;
    protected RelativeLayout absContainer;
    /**
     * Load-more footer; it is created only when needLoadMore returns true and otherwise stays
     * null.
     */
    private LoadMoreView mLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refresh_list);
        parseIntent();
        mDataList = getDataList();
        // A null list from getDataList is replaced by an empty one, so the adapter and the
        // size-based offsets always have a list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.list_view);
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        pullRefreshLayout = findViewById(R.id.pullLayout);
        if (needRefresh()) {
            pullRefreshLayout.setOnRefreshListener(this);
        } else {
            pullRefreshLayout.setEnabled(false);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        // This anonymous adapter forwards holder creation and real item view types to
        // getViewHolder and getItemViewType, so subclasses can customise rows without writing an
        // adapter class.
        itemAdapter = new RecyclerViewAdapter<T>(this, mDataList, mRecyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return AbstractRefreshListActivity.this.getViewHolder(context, parent, viewType);
            }

            @Override
            protected int getRealItemViewType(int position) {
                return AbstractRefreshListActivity.this.getItemViewType(position);
            }
        };
        // The header/footer hook runs before the spacer and load-more footers are added; those two
        // footers are registered under the tags "footer_space" and "footer_tag".
        initHeaderAndFooter();
        Space spaceView = new Space(this);
        spaceView.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_40));
        itemAdapter.addFooterView(spaceView, "footer_space");
        if (needLoadMore()) {
            mLoader = LoadMoreView.create(mRecyclerView, this);
            itemAdapter.addFooterView(mLoader, "footer_tag");
        }
        // The adapter is attached only after all header and footer views are registered, and is
        // then told to refresh.
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.notifyChanged();

        //异常视图
        exceptionLayout = (ExceptionLayout) findViewById(R.id.pull_empty_layout);
        exceptionLayout.setExceptionType(0);
        // Reloading from the exception view goes through onReload, which shows the loading state
        // and refreshes from offset 0.
        exceptionLayout.setOnReloadListener(v -> onReload());

        //设置搜索布局
        absContainer = findViewById(R.id.abs_container);
        initSearch();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    /**
     * 初始化搜索布局
     */
    protected void initSearch() {
        searchLayout = findViewById(R.id.search_layout);
        ((CustomSearchView) findViewById(R.id.search_view)).setActive(false);
    }

    protected TextView createSpace() {
        TextView spaceView = new TextView(this);
        spaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        spaceView.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_40));
        spaceView.setBackgroundResource(R.color.unit_color_bg);
        return spaceView;
    }

    public void initHeaderAndFooter() {
    }

    public void parseIntent() {
    }

    protected int getItemViewType(int position) {
        return 0;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * Defaults to off: the refresh layout is disabled unless a subclass returns true.
     */
    public boolean needRefresh() {
        return false;
    }

    public boolean needLoadMore() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Requests the first page at offset 0 with needRefresh set to true.
        requestData(true, PAGE_SIZE, 0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of rows already loaded, so with 40 items the next request asks
        // for 20 items at offset 40.
        requestData(false, PAGE_SIZE, mDataList.size());
    }

    public void requestData(boolean needRefresh, int pageSize, int offset) {

    }

    public void finishLoadMore(boolean total) {
        // Ends both the load-more footer and the pull-refresh spinner; total is passed to the
        // footer as is.
        mLoader.finishLoad(total);
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onReload() {
        // Hides the main content and shows the loading view before re-requesting the first page.
        startLoading();
        onRefresh();
    }

    @Override
    public void loadResult(boolean isSuccess) {
        // Any existing data counts as success for the base loading view, so a failed refresh keeps
        // a non-empty list on screen instead of the error view.
        super.loadResult(isSuccess || !CollectionUtils.isEmpty(mDataList));
        // Non-empty data shows the list, and a successful empty result shows the exception view; a
        // failed empty result changes neither, leaving the base loading view in its failure state.
        if (!CollectionUtils.isEmpty(mDataList)) {
            exceptionLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (isSuccess) {
            exceptionLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the backing list once, in onCreate; it may return null.
     */
    public abstract List<T> getDataList();

    /**
     * Creates the row holder for a view type reported by getItemViewType.
     */
    public abstract BaseViewHolder<T> getViewHolder(Context context, ViewGroup parent, int viewType);
}
