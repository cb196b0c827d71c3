/*
 * Shows a two-column staggered grid of moments for one category, channelName, loaded page by page
 * from MomentApi. onViewCreated builds the list, shows loading, runs a first refresh, and listens
 * on the activity-scoped TabViewModel for a tab refresh event. Refresh and load-more both go
 * through requestData, which replaces or appends to mDataList, the same list the adapter reads;
 * the ts from the last refresh goes with every later page. Tapping an item opens its detail for a
 * result, and onActivityResult applies a returned delete or like change to the loaded items. Items
 * that become visible record browse entries, flushed on each page request.
 */
package com.velmerex.explore.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.LoadMoreView;
import com.dranedex.uiview.rv.PullUpLoader;
import com.dranedex.uiview.rv.RecyclerViewAdapter;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.api.TopicApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Topic;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.StaggerTopViewHolder;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.uiview.baoyz.widget.PullRefreshLayout;
import com.velmerex.uiview.base.BaseFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

@Route("WaterFeedFragment")
public class WaterFeedFragment extends BaseFragment implements PullUpLoader.OnLoadListener, PullRefreshLayout.OnRefreshListener {
    public static final String TAG = "WaterFeedFragment";
    /**
     * Page length for every request; a page that returns fewer items than this marks the end of
     * the feed.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code used when opening a moment's detail; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQ_DETAIL = 100;
    /**
     * Filled from the fragment arguments by Router.injectParams in onCreate; it is the category
     * sent with every listByCategory request.
     */
    @InjectParam
    String channelName;
    /**
     * Set by WaterFeedFragment_MembersInjector; requestData, the like calls and browse records use
     * these fields, so they must be set before the view is created.
     */
    @Inject
    ServiceManager serviceManager;
    @Inject
    MomentRepository momentRepo;
    @Inject
    SharePreference sharePreference;
    /**
     * The adapter is given this same list instance, so changes must be made here and then notified
     * to mAdapter; its size is the offset for the next page.
     */
    private List<MomentDetail> mDataList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    private LoadMoreView mLoader;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView rcvMoment;
    /**
     * Returned by the last successful refresh and sent with each load-more request; a refresh
     * sends null and then replaces it.
     */
    private String ts;
    private TabViewModel tabViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated starts the first request, because requestData reads
        // channelName.
        Router.injectParams(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_water_feed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        startLoading();
        // The first page loads through the same path as a pull-to-refresh.
        onRefresh();

        // Scoped to the activity, so this fragment shares one TabViewModel instance with whatever
        // else in that activity obtains it.
        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        // Clears observers owned by this fragment before adding one, so a re-created view does not
        // stack several observers that would each trigger a refresh.
        tabViewModel.tabRefreshEvent.removeObservers(this);
        tabViewModel.tabRefreshEvent.observe(this, integer -> {
            // Only the value 2 is acted on: the list jumps to the top, the spinner shows at once,
            // and the refresh runs 1000 ms later, posted on the list view.
            if (integer == 2) {
                rcvMoment.scrollToPosition(0);
                pullRefreshLayout.setRefreshing(true);
                rcvMoment.postDelayed(this::onRefresh, 1000);
            }
        });
    }

    private void initView(View view) {
        pullRefreshLayout = view.findViewById(R.id.pullLayout);
        pullRefreshLayout.setOnRefreshListener(this);

        rcvMoment = view.findViewById(R.id.rcv_moment);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcvMoment.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new RecyclerViewAdapter<MomentDetail>(getContext(), mDataList, rcvMoment) {
            @Override
            public BaseViewHolder createViewHolderByViewType(Context context, ViewGroup parent, int viewType) {
                // Each holder's callback toggles the like state: an item already liked is unliked,
                // any other is liked.
                return new StaggerTopViewHolder(parent, momentDetail -> {
                    if (momentDetail.liked) {
                        cancelLike(momentDetail);
                    } else {
                        like(momentDetail);
                    }
                });
            }

            @Override
            public void onViewRecycled(@NonNull BaseViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
                // Each time a bound item becomes visible a browse entry tagged "tagvision" is
                // added; onRefresh and onLoadMore flush these entries.
                super.onViewAttachedToWindow(holder);
                MomentDetail momentDetail = (MomentDetail) holder.getData();
                if (momentDetail != null) {
                    momentRepo.addBrowseRecord(momentDetail.id, "tagvision");
                }
            }
        };
        mAdapter.setOnItemClickListener((view1, position) -> {
            // Skips positions past the data, such as the load-more footer added below.
            if (position <= mDataList.size() - 1) {
                MomentDetail momentDetail = mDataList.get(position);
                RouteProxy.openMomentDetailForResult(WaterFeedFragment.this, momentDetail.id, momentDetail.type, null, REQ_DETAIL);
            }
        });
        // The footer calls this fragment's onLoadMore when reached; setHasMore in requestData
        // decides whether it keeps asking.
        mLoader = LoadMoreView.create(rcvMoment, this);
        mAdapter.addFooterView(mLoader, "footer_tag");
        rcvMoment.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for the first PAGE_SIZE items from offset 0.
        requestData(true, PAGE_SIZE, 0);
        momentRepo.flushBrowseRecords();
    }

    @Override
    public void onLoadMore() {
        // The offset is the count already loaded: after two full pages it is 40, so the next
        // request starts at item 40.
        requestData(false, PAGE_SIZE, mDataList.size());
        momentRepo.flushBrowseRecords();
    }

    private void requestData(boolean isRefresh, int len, int offset) {
        // The call runs on the io scheduler, handleResult1 unwraps the result, and callbacks run
        // on the main thread, where the list and views are touched; a refresh sends offset 0 and a
        // null ts.
        serviceManager.provideApi(MomentApi.class)
                .listByCategory(channelName, isRefresh ? 0 : offset, len, isRefresh ? null : ts)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<MomentDetail>>() {
                    @Override
                    protected void onSucceed(PageResult<MomentDetail> data) {
                        // Only a refresh stores the new ts and clears the old items, so a
                        // load-more appends.
                        if (isRefresh) {
                            ts = data.getTs();
                            mDataList.clear();
                        }
                        // A full page means more may follow: with len 20, 20 returned items keeps
                        // loading on, while 12 stops it.
                        mLoader.setHasMore(data.getList().size() >= len);
                        pullRefreshLayout.setRefreshing(false);
                        mDataList.addAll(data.getList());
                        loadResult(true);
                        // Full redraw, because a refresh may have replaced every item.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        pullRefreshLayout.setRefreshing(false);
                        // A failure stops further load-more until a later successful request sets
                        // hasMore again.
                        mLoader.setHasMore(false);
                        loadResult(false);
                    }
                });

    }

    private Observable<List<Topic>> getTopic(boolean need, int num) {
        return need ? serviceManager.provideApi(TopicApi.class)
                .listTop(num)
                .compose(RxResultHandler.handleResult2())
                .subscribeOn(rx.schedulers.Schedulers.io()) : Observable.just(null);
    }

    private void like(MomentDetail momentDetail) {
        // The server's answer decides the final liked flag, which is copied onto the same item
        // object the holder shows.
        momentRepo.likeMoment(momentDetail.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
            @Override
            protected void onSucceed(MomentDetail data) {
                momentDetail.liked = data.liked;
            }

            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
                toast(msg);
            }
        });
    }

    private void cancelLike(MomentDetail momentDetail) {
        // Mirrors like: the liked flag returned by the server is written back onto the shown item.
        momentRepo.cancelLikeMoment(momentDetail.id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<MomentDetail>() {
            @Override
            protected void onSucceed(MomentDetail data) {
                momentDetail.liked = data.liked;
            }

            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
                toast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen opened with REQ_DETAIL that finished with RESULT_OK
        // are applied.
        if (requestCode == REQ_DETAIL && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean delete = false;
                Boolean like = null;
                String targetId = null;
                // A "momentId" extra means the moment was deleted; otherwise "id" together with
                // "like" carries a new like state, and with neither nothing changes.
                if (data.hasExtra("momentId")) {
                    targetId = data.getStringExtra("momentId");
                    delete = true;
                } else if (data.hasExtra("id") && data.hasExtra("like")) {
                    targetId = data.getStringExtra("id");
                    like = data.getBooleanExtra("like", false);
                }
                if (targetId != null) {
                    MomentDetail found = null;
                    // Linear search by id; a moment not among the loaded pages is ignored.
                    for (MomentDetail momentDetail : mDataList) {
                        if (momentDetail.id.equals(targetId)) {
                            found = momentDetail;
                            break;
                        }
                    }
                    if (found != null) {
                        if (delete) {
                            int index = mDataList.indexOf(found);
                            mDataList.remove(index);
                            // Adapter positions are offset by the header count: list index 3 with
                            // one header is adapter position 4.
                            mAdapter.notifyItemRemoved(index + mAdapter.getHeaderCount());
                        } else {
                            found.liked = like;
                            // likeCount moves by one in step with the new state, up for a like and
                            // down for an unlike.
                            if (like) {
                                found.likeCount++;
                            } else {
                                found.likeCount--;
                            }
                            // The payload 1 is handed by RecyclerView to the bind call for that
                            // position.
                            mAdapter.notifyItemChanged(mDataList.indexOf(found) + mAdapter.getHeaderCount(), 1);
                        }
                    }
                }
            }
        }
    }
}
