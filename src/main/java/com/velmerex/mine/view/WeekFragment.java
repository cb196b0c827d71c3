/*
 * Shows a paged, pull-to-refresh list of weekly moments grouped into WeekGroup rows. onViewCreated
 * fires the first request, and requestData calls the weekly API on the io scheduler. The page
 * comes back on the main thread, where the rows are rebuilt and the adapter is refreshed. The
 * serviceManager field must be injected before onViewCreated, because the first request uses it.
 * All requests collect in one composite that onDestroyView clears.
 */
package com.velmerex.mine.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.SimpleMoment;
import com.velmerex.data.model.WeekMoment;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.WeekGroup;
import com.velmerex.mine.viewholder.WeekMomentViewHolder;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

public class WeekFragment extends BaseRefreshListFragment<WeekGroup> {

    private TextView footerView;
    private ScrollViewModel scrollViewModel;
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    @Inject ServiceManager serviceManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page: refresh is true, so the offset is 0, and 20 items are requested.
        requestData(true, 20, 0);
        scrollViewModel = ViewModelProviders.of(getActivity()).get(ScrollViewModel.class);
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override public List<WeekGroup> getDataList() {
        return null;
    }

    @Override public BaseViewHolder<WeekGroup> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // A click reads the SimpleMoment from the clicked view's tag and toasts its id.
        return new WeekMomentViewHolder(parent, view -> {
            SimpleMoment moment = (SimpleMoment) view.getTag();
            toast("你点击了id = " + moment.id);
        });
    }

    @Override public void initHeaderAndFooter() {
        footerView = new TextView(getContext());
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_750_24));
        footerView.setTextColor(Color.parseColor("#888888"));
        // The same value pads the top and the bottom; the left padding comes from a separate
        // dimension, and the right padding is 0.
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_750_70);
        footerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_164), padding, 0, padding);
        itemAdapter.addFooterView(footerView, "tag_join");
    }

    @Override public void requestData(final boolean refresh, int pageSize, int offset) {
        subscriptions.add(serviceManager.provideApi(MomentApi.class)
                .weekly(refresh ? 0 : offset, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {
                    @Override
                    protected void onSucceed(Object result) {
                        handleResult((PageResult<WeekMoment>) result);
                    }

                    protected void handleResult(PageResult<WeekMoment> pageResult) {
                        super.onSucceed(pageResult);
                        // More pages are assumed while a page is full: with pageSize 20, a page of
                        // 20 items keeps load-more on, and a page of 13 turns it off.
                        finishLoadMore(pageResult.getList().size() >= pageSize);
                        if (refresh) {
                            // A refresh drops the old rows before the new page is grouped in, so
                            // stale and fresh data never mix.
                            mDataList.clear();
                            footerView.setText("1943年加入的！！");
                        }
                        WeekGroup.buildWeeks(mDataList, pageResult.getList());
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String message) {
                        super.onFailed(message);
                        // A failed request passes false to finishLoadMore, the same value a short
                        // last page produces.
                        finishLoadMore(false);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes pending requests before the view is torn down, so no late callback
        // touches footerView or the adapter; the composite can still take requests after the view
        // is recreated.
        subscriptions.clear();
        super.onDestroyView();
    }


}
