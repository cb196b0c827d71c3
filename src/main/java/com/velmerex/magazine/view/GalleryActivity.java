/*
 * Two-column grid of past issues. onCreate lays a custom title bar over the list and starts the
 * first refresh. requestData pages issues from the API into mDataList, and GalleryHolder draws
 * each one. Tapping a cell opens the detail screen with that issue's id and number. requestData
 * calls through the injected serviceManager, so that field must be set before the first load.
 */
package com.velmerex.magazine.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.window.DimenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.DividerDecoration;
import com.velmerex.data.api.TagApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Periodical;
import com.velmerex.magazine.R;
import com.velmerex.magazine.viewholder.GalleryHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.AbstractRefreshListActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 往期列表
 */
@Route("Gallery")
public class GalleryActivity extends AbstractRefreshListActivity<Periodical> {
    @Inject
    ServiceManager serviceManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(false);
        setTitleBarVisibility(false);
        setDarkMode(false);
        // The title view is inflated with no parent and added to absContainer below, in place of
        // the base title and status bars hidden just above.
        View titleView = View.inflate(this, R.layout.title_gallery, null);

        titleView.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        absContainer.setBackgroundResource(R.drawable.bg_gallery);
        int statusHeight = DimenUtils.getStatusBarHeight(this);
        // Top padding equal to the status bar height pushes the back button and title content
        // below the system status bar area.
        titleView.setPadding(0,statusHeight,0,0);
        // Index 0 puts the title first in absContainer. The refresh layout's top margin is then
        // set to the status bar height plus the title's height dimension, so the grid starts below
        // the title.
        absContainer.addView(titleView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ((ViewGroup.MarginLayoutParams)pullRefreshLayout.getLayoutParams()).topMargin
                = statusHeight+getResources().getDimensionPixelOffset(R.dimen.dp_750_78);

        // Empty-state hint, colored by a span over its whole length and shown with the black logo
        // when there are no issues.
        SpannableString hintText = new SpannableString("还没有任何内容");
        hintText.setSpan(new ForegroundColorSpan(Color.parseColor("")),0,hintText.length(), 0);

        exceptionLayout.showEmptyMessage(R.drawable.tag_logo_black,hintText);

        // The loading state is shown before the first refresh is started.
        startLoading();
        onRefresh();



        // The click position indexes mDataList directly, so the adapter must list items in
        // mDataList's order.
        itemAdapter.setOnItemClickListener((itemView, pos) -> {
            RouteProxy.openGalleryDetail(this, mDataList.get(pos).id,
                    mDataList.get(pos).number);
        });
    }

    /**
     * Paging stays on; finishLoadMore in requestData decides when it stops.
     */
    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public void requestData(boolean refresh, int pageSize, int pageIndex) {
        // A refresh always asks for page 0 whatever pageIndex is, and other loads pass pageIndex.
        // The call runs on an IO thread and the result is delivered on the main thread, where
        // mDataList is changed.
        serviceManager.provideApi(TagApi.class)
                .periodicalList(refresh?0:pageIndex,pageSize)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(){
                    @Override
                    protected void onSucceed(Object pageResult) {
                        // The payload arrives untyped and is cast to a page of Periodical items.
                        onPageLoaded((PageResult<Periodical>)pageResult);
                    }

                    protected void onPageLoaded(PageResult<Periodical> pageResult){
                        // LoadingSubscriber's own success handling runs before the list is
                        // updated.
                        super.onSucceed(pageResult);
                        // Clearing only on refresh makes a refresh replace the list, while a
                        // load-more appends to it.
                        if(refresh){
                            mDataList.clear();
                        }
                        mDataList.addAll(pageResult.getList());
                        GalleryActivity.this.loadResult(true);
                        // A short page ends paging. With pageSize 20, a page of 20 items keeps
                        // load-more on, while a page of 7 passes false.
                        GalleryActivity.this.finishLoadMore(pageResult.getList().size()<pageSize?false:true);
                    }

                    @Override
                    protected void onFailed(String message) {
                        super.onFailed(message);
                        // On failure mDataList is left as it was and a failed load is reported.
                        GalleryActivity.this.loadResult(false);
                    }
                });
    }

    @Override
    public List<Periodical> getDataList() {
        return null;
    }

    /**
     * Every row uses GalleryHolder; the type argument is ignored.
     */
    @Override
    public BaseViewHolder<Periodical> getViewHolder(Context context, ViewGroup viewGroup, int type) {
        return new GalleryHolder(viewGroup);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The same spacing dimension is used horizontally and vertically between grid cells.
        return new DividerDecoration.Builder().setHorizontalSpace(this, R.dimen.dp_750_30)
                .setVerticalSpace(this,R.dimen.dp_750_30)
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two cells per row, with auto-measure on so the grid can size itself to its content.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        return layoutManager;
    }
}
