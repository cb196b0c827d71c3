/*
 * Shows a movie picker that first lists server-recommended movies and then switches to keyword
 * search when the search bar is tapped. MovieApi.recommend runs off the main thread, and on
 * success initLoader puts the list under a header in the base class's dataList. The first tap on
 * the bar does the base search binding, clears the recommendations and opens the keyboard, and
 * search2 then supplies paged results. When the edit text loses focus, initLoader appends the
 * recommendations again. Tapping a row opens the movie description screen with that movie.
 */
package com.velmerex.publish.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.MovieApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.model.Movie;
import com.velmerex.publish.R;
import com.velmerex.publish.holder.MovieHolder;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseSearchActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Route("SearchMovie")
public class SearchMovieActivity extends BaseSearchActivity<Movie> implements OnItemClickListener {

    /**
     * Provides the MovieApi proxy for both the recommendation request and the keyword search.
     */
    @Inject
    ServiceManager serviceManager;
    private TextView headerText;
    /**
     * Stays null until the recommendation request succeeds, so initLoader adds nothing before
     * then.
     */
    private List<Movie> recommendMovies;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("");
        setSwipeBackEnable(false);
        setBackable(false);
        // Pull-to-refresh is off, so the list is filled only by the recommendation load and by
        // search.
        refreshLayout.setEnabled(false);
        setLeftImg(R.drawable.ic_close);
        setLeftImgClickListener(view -> onBackPressed());

        //搜索
        View v = findViewById(R.id.search_layout);
        v.setVisibility(View.VISIBLE);
        // The overridden bindSearch below is empty, so the base search wiring runs only through
        // this explicit super.bindSearch() call on tap.
        v.setOnClickListener(view -> {
            super.bindSearch();
            searchView.setActive(true);
            searchView.setSearchEnabled(true, Gravity.START);
            // Gaining focus empties the list so that only search results show. Losing focus calls
            // initLoader, which adds the header and appends the recommendations to whatever
            // dataList holds.
            searchView.getEditText().setOnFocusChangeListener((view1, hasFocus) -> {
                if (hasFocus) {
                    dataList.clear();
                    adapter.removeHeaderView("recommend_header");
                    adapter.notifyDataSetChanged();

                } else {
                    initLoader();
                }
            });
            // The list is cleared here as well because requestFocus fires no focus change when the
            // edit text already has focus.
            dataList.clear();
            adapter.removeHeaderView("recommend_header");
            adapter.notifyDataSetChanged();
            searchView.getEditText().requestFocus();
            StatusBarUtils.showSoftInput(this, searchView.getEditText());
        });

        setTitleBarVisibility(true);
        findViewById(R.id.search_divider).setVisibility(View.GONE);


        // Search input stays disabled until the bar is tapped.
        searchView.setSearchEnabled(false, Gravity.START);
        searchView.setSearchEditHint("");

        // ADJUST_RESIZE shrinks the window above the keyboard, and STATE_UNCHANGED leaves the
        // keyboard as it is on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The request's callback is delivered on the main thread after onCreate returns, so
        // headerText from initViews exists by the time initLoader adds it.
        showEmpty();
        startLoading();
        initViews();
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void bindSearch() {

    }

    /**
     * handleResult2 unwraps the response. On success the list goes to onRecommendLoaded. On
     * failure the base loading state ends through loadResult(false).
     */
    private void showEmpty() {
        serviceManager.provideApi(MovieApi.class).recommend()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult2())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber() {

                    @Override
                    protected void onSucceed(Object ob) {
                        // Unchecked cast that relies on handleResult2 emitting a List of Movie.
                        onRecommendLoaded((List<Movie>) ob);
                    }

                    protected void onRecommendLoaded(List<Movie> movies) {
                        recommendMovies = movies;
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
     * Builds the bold, light-gray recommendation header, padded on the left and top only.
     */
    public void initViews() {
        headerText = new TextView(this);
        headerText.setText("");
        headerText.getPaint().setFakeBoldText(true);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_smaller));
        headerText.setTextColor(getResources().getColor(R.color.text_light_gray));
        headerText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_750_30),
                getResources().getDimensionPixelOffset(R.dimen.dp_750_16), 0, 0);

    }

    @Override
    protected List<Movie> getInitialData() {
        // No initial data, so the list starts empty until the recommendations arrive.
        return null;
    }

    @Override
    protected BaseViewHolder<Movie> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new MovieHolder(parent);
    }

    @Override
    protected Observable<PageResult<Movie>> search2(String keyword, int index, int pageSize) {

        // Keyword, page index and page size are passed to MovieApi unchanged. handleResult1
        // unwraps the response into a PageResult for the base class's paging.
        return serviceManager.provideApi(MovieApi.class).search(keyword, index, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1());
    }

    /**
     * The header key matches the one the focus handler removes. loadResult(true) and
     * refreshEmptyState run even with no recommendations, so the empty state can still show.
     */
    protected void initLoader() {
        if (!CollectionUtils.isEmpty(recommendMovies)) {
            adapter.addHeaderView(headerText, "recommend_header");

            dataList.addAll(recommendMovies);
            adapter.notifyDataSetChanged();
        }
        loadResult(true);
        refreshEmptyState();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing, and closeToBottom runs after finish.
        StatusBarUtils.hideSoftInput(this);
        finish();
        closeToBottom();
    }


    @Override
    public void onItemClick(View view, int position) {
        RouteProxy.openAddMovieDescription(this, dataList.get(position));
    }
}
