/*
 * Builds a vertical list fragment with optional pull-to-refresh and optional load-more.
 * onViewCreated takes the list from getDataList() and builds an adapter that hands view holder
 * creation, view types and attach/detach events to overridable hooks. It then adds the footers.
 * onRefresh and onLoadMore call requestData with an offset. The subclass fills mDataList and
 * reports back through finishLoadMore or loadResult.
 */
package com.velmerex.uiview.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.velmerex.uiview.ExceptionLayout;
import com.velmerex.uiview.R;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshListFragment<T> extends BaseFragment implements PullUpLoader.OnLoadListener, PullRefreshLayout.OnRefreshListener {
    /**
     * Both refresh and load-more request this many items.
     */
    protected static final int PAGE_SIZE = 20;
    private LoadMoreView mLoader;
    protected PullRefreshLayout pullRefreshLayout;
    protected RelativeLayout absContainer;
    protected ExceptionLayout exceptionLayout;
    protected RecyclerView mRecyclerView;
    /**
     * The same list instance is passed to the adapter, so subclasses change it in place and then
     * notify the adapter.
     */
    protected List<T> mDataList;
    protected RecyclerViewAdapter<T> itemAdapter;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.refresh_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDataList() is called on each view creation; a null result is replaced with a new
        // empty list.
        mDataList = getDataList();
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        initView(view);
    }

    private void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);

        pullRefreshLayout = (PullRefreshLayout) view.findViewById(R.id.pullLayout);
        mRecyclerView.setLayoutManager(layoutManager);
        exceptionLayout = (ExceptionLayout) view.findViewById(R.id.pull_empty_layout);
        exceptionLayout.setExceptionType(0);
        exceptionLayout.setOnReloadListener(v -> onReload());
        absContainer = (RelativeLayout) view.findViewById(R.id.abs_container);
        itemAdapter = new RecyclerViewAdapter(getContext(), mDataList, mRecyclerView) {

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                // Attach and detach events are routed to the fragment's hooks so that subclasses
                // can react per holder.
                onHolderAttached((BaseViewHolder) holder);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
                onHolderDetached((BaseViewHolder) holder);
            }

            public void onHolderAttached(@NonNull BaseViewHolder holder) {
                BaseRefreshListFragment.this.onViewAttachedToWindow(holder);
            }

            public void onHolderDetached(@NonNull BaseViewHolder holder) {
                BaseRefreshListFragment.this.onViewDetachedFromWindow(holder);
            }

            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return getViewHolder(context, parent, viewType);
            }

            @Override
            protected int getRealItemViewType(int position) {
                return BaseRefreshListFragment.this.getItemViewType(position);
            }
        };

        // Called before the bottom space and loader footers are added below.
        initHeaderAndFooter();//添加头部和尾部

        if (needRefresh()) {
            pullRefreshLayout.setOnRefreshListener(this);
        } else {
            // When refresh is not needed the layout is disabled and no listener is attached, so
            // onRefresh only runs through onReload.
            pullRefreshLayout.setEnabled(false);
        }

        Space bottomSpace = new Space(getContext());
        bottomSpace.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_40));
        itemAdapter.addFooterView(bottomSpace, "footer_space");
        if (needLoadMore()) {
            // The loader exists only when needLoadMore() is true; otherwise mLoader stays null,
            // which finishLoadMore checks for.
            mLoader = LoadMoreView.create(mRecyclerView, this);
            itemAdapter.addFooterView(mLoader, "footer_tag");
        }
        mRecyclerView.setAdapter(itemAdapter);
        itemAdapter.notifyChanged();
    }

    /**
     * Helper for subclasses: returns a full-width spacer of dp_750_40 height with the unit
     * background color. It is not added anywhere here.
     */
    public View createSpace() {
        TextView bottomSpace = new TextView(getContext());
        bottomSpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomSpace.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_40));
        bottomSpace.setBackgroundResource(R.color.unit_color_bg);
        return bottomSpace;
    }

    protected void initHeaderAndFooter() {

    }

    protected int getItemViewType(int position) {
        return 0;
    }

    public boolean needRefresh() {
        return false;
    }

    public boolean needLoadMore() {
        return false;
    }

    protected void onViewAttachedToWindow(BaseViewHolder holder) {
    }

    protected void onViewDetachedFromWindow(BaseViewHolder holder) {
    }

    @Override
    public void onRefresh() {
        // A refresh always starts from offset 0.
        requestData(true, PAGE_SIZE, 0);
    }

    @Override
    public void onLoadMore() {
        // The current item count is passed as pageIndex, so it acts as an offset: with 40 items
        // loaded the call is requestData(false, 20, 40).
        requestData(false, PAGE_SIZE, mDataList.size());
    }

    /**
     * Does nothing by default; subclasses override it to fetch data.
     */
    public void requestData(boolean isRefresh, int pageSize, int pageIndex) {

    }

    /**
     * 子类获取数据
     */
    public abstract List<T> getDataList();

    /**
     * 子类获取ViewHolder
     */
    public abstract BaseViewHolder<T> getViewHolder(Context context, ViewGroup parent, int viewType);

    @Override
    protected void onReload() {
        onRefresh();
    }

    public void finishLoadMore(boolean isSuccessful) {
        if (mLoader != null) {
            // Load-more stays enabled only after a successful page; passing false stops further
            // load-more callbacks from the loader.
            mLoader.setLoadMoreEnabled(isSuccessful);
        }
        if (pullRefreshLayout.isRefreshing()) {
            pullRefreshLayout.setRefreshing(false);

        }
    }

    @Override
    public void loadResult(boolean succeed) {
        // Same rules as the letter list: the base class sees success whenever mDataList is
        // non-empty. The empty layout, reset to type 0, shows only after a successful empty load.
        if (pullRefreshLayout.isRefreshing()) {
            pullRefreshLayout.setRefreshing(false);
        }
        super.loadResult(succeed || !CollectionUtils.isEmpty(mDataList));
        if (!CollectionUtils.isEmpty(mDataList)) {
            exceptionLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (succeed) {
            exceptionLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setExceptionType(0);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Calls the base result handling directly, without the spinner and empty-state handling above.
     */
    public void superLoadResult(boolean succeed) {
        super.loadResult(succeed);
    }
}
