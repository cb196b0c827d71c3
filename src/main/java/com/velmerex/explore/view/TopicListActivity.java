/*
 * Shows a paged list of all topics with pull-to-refresh and load-more. onCreate shows the loading
 * state and triggers the first refresh. The base class then calls requestData for each refresh or
 * page. Each response is merged into the inherited mDataList, and the base is told whether more
 * pages may follow.
 */
package com.velmerex.explore.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.TopicApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.TopicDetail;
import com.velmerex.explore.holder.TopicDetailHolder;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route("TopicListActivity")
public class TopicListActivity extends AbstractRefreshListActivity<TopicDetail> {
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("全部话题");
        startLoading();
        onRefresh();
    }

    @Override
    public List<TopicDetail> getDataList() {
        return null;
    }

    @Override
    public boolean needRefresh() {
        return true;
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public void requestData(boolean refresh, int len, int page) {
        // Refresh always asks for page 0, and load-more uses the page the base class passes in.
        // len is the page size, and the search text is empty. The request runs on the IO
        // scheduler, and results come back on the main thread.
        serviceManager.provideApi(TopicApi.class)
                .search(refresh ? 0 : page, len, "")
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<TopicDetail>>() {
                    @Override
                    protected void onSucceed(PageResult<TopicDetail> data) {
                        // Clearing happens only on refresh, so load-more appends to what is
                        // already shown.
                        if (refresh) {
                            mDataList.clear();
                        }
                        // A full page means more may follow. With len 20, 20 results set next
                        // true, while 13 results end load-more.
                        boolean next = data.getList().size() == len;
                        finishLoadMore(next);
                        mDataList.addAll(data.getList());
                        loadResult(true);
                        itemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String errMsg) {
                        // The old list stays as it was. The error is shown as a toast, and the
                        // base is told that the load failed.
                        super.onFailed(errMsg);
                        toast(errMsg);
                        loadResult(false);
                    }
                });
    }

    @Override
    public BaseViewHolder<TopicDetail> getViewHolder(Context context, ViewGroup parent, int viewType) {
        return new TopicDetailHolder(parent);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }
}
