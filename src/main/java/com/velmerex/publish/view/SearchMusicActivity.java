/*
 * Shows a music picker that first lists server-recommended tracks and switches to keyword search
 * when the search bar is tapped. MusicApi.recommend runs off the main thread, and on success
 * initLoader puts the tracks under an inflated header that also holds an add-link entry. Tapping
 * the bar performs the base search binding, clears the list and opens the keyboard, and search2
 * supplies paged results. Losing focus restores the recommendations, and tapping a row opens the
 * music description screen for that track.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.MusicApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Music;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.MusicHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseSearchActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Route("SearchMusic")
public class SearchMusicActivity extends BaseSearchActivity<Music> implements OnItemClickListener {

    /**
     * Supplies the MusicApi proxy for both the recommendation request and the search.
     */
    @Inject
    ServiceManager serviceManager;
    /**
     * Null until the recommendation request succeeds, so initLoader shows nothing before then.
     */
    private List<Music> recommendMusics;
    private View headerView;
    private View addLinkView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");
        setSwipeBackEnable(false);
        setBackable(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(view -> onBackPressed());
        // Pull-to-refresh is disabled, so only the recommendation load and the search fill the
        // list.
        refreshLayout.setEnabled(false);
        //搜索
        View v = findViewById(R.id.search_layout);
        v.setVisibility(View.VISIBLE);
        // Because bindSearch is overridden as empty, the base search wiring happens only here, on
        // the first tap of the bar.
        v.setOnClickListener(view -> {
            super.bindSearch();
            searchView.setActive(true);
            searchView.setSearchEnabled(true, Gravity.START);
            // Focus gained clears the list and header. Focus lost re-runs initLoader, which
            // appends the recommendations again.
            searchView.getEditText().setOnFocusChangeListener((view1, hasFocus) -> {
                if (hasFocus) {
                    dataList.clear();
                    adapter.removeHeaderView("recommend_header");
                    adapter.notifyDataSetChanged();

                } else {
                    initLoader();
                }
            });
            // Cleared directly too, since requestFocus triggers no focus change when the edit text
            // is already focused.
            dataList.clear();
            adapter.removeHeaderView("recommend_header");
            adapter.notifyDataSetChanged();
            searchView.getEditText().requestFocus();
            StatusBarUtils.showSoftInput(this, searchView.getEditText());
        });

        setTitleBarVisibility(true);
        findViewById(R.id.search_divider).setVisibility(View.GONE);

        // Input stays disabled until the bar is tapped.
        searchView.setSearchEnabled(false, Gravity.START);
        searchView.setSearchEditHint("");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The success callback is posted to the main thread after onCreate finishes, so headerView
        // from initViews is ready when initLoader uses it.
        showEmpty();
        startLoading();
        initViews();
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void bindSearch() {

    }

    /**
     * On success the unwrapped list is stored and shown. On failure loadResult(false) ends the
     * loading state.
     */
    private void showEmpty() {
        serviceManager.provideApi(MusicApi.class).recommend()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    protected void onSucceed(Object ob) {
                        // Unchecked cast assuming handleResult2 emits a List of Music.
                        onRecommendLoaded((List<Music>) ob);
                    }

                    protected void onRecommendLoaded(List<Music> musics) {
                        recommendMusics = musics;
                        initLoader();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        loadResult(false);
                    }
                });
    }

    /**
     * The header's add-link area opens the screen for adding music by link, separate from choosing
     * a listed track.
     */
    public void initViews() {
        headerView = View.inflate(mActivity, R.layout.view_music_header, null);
        addLinkView = headerView.findViewById(R.id.layout_add_link);
        addLinkView.setOnClickListener(v -> {
            RouteProxy.openAddMusicLink(mActivity);
        });
    }

    @Override
    protected List<Music> getInitialData() {
        // Starts with no data, so the list stays empty until the recommendations load.
        return null;
    }

    @Override
    protected BaseViewHolder<Music> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new MusicHolder(parent);
    }

    @Override
    protected Observable<PageResult<Music>> search2(String keyword, int index, int pageSize) {

        // Passes keyword, index and page size straight to MusicApi. handleResult1 turns the
        // response into a PageResult for base paging.
        return serviceManager.provideApi(MusicApi.class).search(keyword, index, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1());
    }

    /**
     * The header is registered under the same key the focus handler removes. loadResult(true) and
     * refreshEmptyState run even when there are no recommendations, so the empty view can appear.
     */
    protected void initLoader() {
        if (!CollectionUtils.isEmpty(recommendMusics)) {
            adapter.addHeaderView(headerView, "recommend_header");

            dataList.addAll(recommendMusics);
            adapter.notifyDataSetChanged();
        }
        loadResult(true);
        refreshEmptyState();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, then finishes with the bottom close transition.
        StatusBarUtils.hideSoftInput(this);
        finish();
        closeToBottom();
    }

    @Override
    public void onItemClick(View view, int position) {
        RouteProxy.openAddMusicDescription(this, dataList.get(position));
    }
}
