/*
 * Fragment that lists the last seven days of articles, fetched through TagApi from an injected
 * ServiceManager, under a pull-to-refresh layout with a gallery image and a footer. onViewCreated
 * builds the views first and then starts a load, and a pull gesture repeats the same load. Each
 * load runs off the main thread. Back on the main thread it either replaces the contents of the
 * articles list and redraws the adapter, or keeps the old data, and in both cases it ends the
 * refresh spinner.
 */
package com.velmerex.magazine.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.api.TagApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.magazine.R;
import com.velmerex.magazine.viewholder.DaysArticleHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MagazineFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    @Inject ServiceManager serviceManager;

    private ImageView galleryImage;

    private PullRefreshLayout refreshLayout;

    private RecyclerView articleRecyclerView;
    private com.dranedex.uiview.rv.RecyclerViewAdapter articleAdapter;
    private List<DailyArticles> articles = new ArrayList<>();

    @Override protected int getContentViewLayoutId() {
        return R.layout.fragment_magazine;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Views are built before loading because the result callbacks use articleAdapter and
        // refreshLayout.
        startLoading();
        loadArticles();
    }

    private void initViews(View view) {
        //画廊图片
        galleryImage = (ImageView) view.findViewById(R.id.img_gallery);
        // The gallery image routes to the gallery screen, while the back icon finishes the host
        // activity itself.
        galleryImage.setOnClickListener(v -> RouteProxy.openGallery(getContext()));
        view.findViewById(R.id.ic_back)
                .setOnClickListener(v -> getActivity().finish());

        //下拉刷新
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pullLayout);
        refreshLayout.setOnRefreshListener(this);

        //文章列表
        articleRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_article);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        articleRecyclerView.setLayoutManager(layoutManager);
        // Anonymous adapter over the articles field; viewType is ignored, so each holder it
        // creates is a DaysArticleHolder.
        articleAdapter = new RecyclerViewAdapter<DailyArticles>(getContext(), articles, articleRecyclerView) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                return new DaysArticleHolder(parent);
            }
        };
        articleAdapter.addFooterView(createFooterView(), "footer_tag");
        articleRecyclerView.setAdapter(articleAdapter);
    }

    private View createFooterView() {
        return View.inflate(getContext(), R.layout.footer_open_gallery, null);
    }

    private void loadArticles() {
        // The request runs on the io scheduler and results are delivered on the main thread, which
        // the callbacks need since they touch views.
        serviceManager.provideApi(TagApi.class)
                .getLast7Days()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<List<DailyArticles>>(){
                    @Override
                    protected void onSucceed(List<DailyArticles> data) {
                        super.onSucceed(data);
                        loadResult(true);
                        // Refilled in place rather than reassigned, since this is the list
                        // instance passed to the adapter's constructor.
                        articles.clear();
                        articles.addAll(data);
                        articleAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    protected void onFailed(String error) {
                        super.onFailed(error);
                        // Reports success when earlier data is still on screen: after a load of 7
                        // days, a failed refresh passes true, while a failed first load passes
                        // false.
                        loadResult(articles.size() > 0);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Same path as the first load, but without calling startLoading again.
        loadArticles();
    }
}
