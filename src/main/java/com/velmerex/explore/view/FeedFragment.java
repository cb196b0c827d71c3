package com.velmerex.explore.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.actionSheet.ActionSheetDialog;
import com.dranedex.business.actionSheet.ActionSheetItem;
import com.dranedex.business.dialog.DialogFactory;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.uiview.rv.OnItemClickListener;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.ComplaintApi;
import com.velmerex.data.api.HomeApi;
import com.velmerex.data.api.MomentApi;
import com.velmerex.data.api.RecommendApi;
import com.velmerex.data.api.TagApi;
import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.FeedMomentStore;
import com.velmerex.data.db.store.MyMomentStore;
import com.velmerex.data.db.store.RecommandFeedMomentStore;
import com.velmerex.data.local.VideoTask;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.RecommendGroup;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.Complaint;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.FeedVideoHolder;
import com.velmerex.explore.holder.HolderFactory;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.viewmodel.ExploreViewModel;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.service.publish.PublishStatusViewModel;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.service.utils.RecommendUserCache;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.share.MomentShareDialogFragment;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.uiview.PublishStatusViewGroup;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.imageView.TagNetworkRoundedImageView;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

@Route("FeedFragment")
public class FeedFragment extends BaseRefreshListFragment<FeedItem> implements
        View.OnClickListener,
        FoldCommentView.OnEventListener {
    /**
     * Beyond choosing the list, this flag also selects the local store, the poller, the recommend
     * group index, the browse-record label and whether rows show a follow button.
     */
    @InjectParam
    boolean isRecommend; // true 精选, false 关注;
    /**
     * When true, the list pages through the user's collected moments; requestData checks it before
     * isRecommend, and this mode skips browse records, local-store writes and the recommend-users
     * row.
     */
    @InjectParam
    boolean isFavorite;// 收藏
    @Inject
    MomentRepository momentRepo;
    @Inject
    FollowRepository followRepo;
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;
    @Inject
    FileDownloader downloadService;
    /**
     * Supplies the count streams that drive tvNewFeedCount; the current mode's polling stops on
     * refresh and on a pause event, and restarts with ts after a successful refresh or a resume
     * event.
     */
    @Inject
    FeedCountPoller refreshNewFeedCountRepo;

    /**
     * Activity-scoped, so every feed fragment in the same activity observes the same refresh,
     * pause and removal events.
     */
    private TabViewModel tabViewModel;
    /**
     * Only assigned in the followed-feed mode; it stays null in the recommended mode.
     */
    PublishStatusViewModel publishStatusViewModel;

    /**
     * Server timestamp taken from the first page of the latest successful refresh; load-more
     * requests send it so paging stays anchored to that refresh, refresh requests send null, and
     * both pollers receive it.
     */
    private String ts;
    /**
     * Tracks which visible list item is active as the list scrolls; it reads rows through the
     * ItemsProvider built in initScroll.
     */
    private SingleListViewItemActiveCalculator mCalculator;
    /**
     * Last state reported by onScrollStateChanged, handed to the calculator on each onScrolled
     * call.
     */
    private int mScrollState;
    private TextView tvNewFeedCount;
    private PublishStatusViewGroup publishStatusViewGroup;
    /**
     * Set true when a refresh request starts and cleared when it succeeds or fails; only the
     * followed-feed counter subscriber reads it.
     */
    private boolean isReloadingData = false; // 是否正在刷新数据, 正在刷新时, 新动态数量不显示
    /**
     * True while mDataList holds the recommend-users row; paging offsets subtract one for it, so
     * 21 rows including that row ask the server for offset 20.
     */
    private boolean hasRecommendItem;
    /**
     * Request code for the detail and comment screens; a RESULT_OK reply carrying "momentId"
     * removes that moment from this list and from sibling lists.
     */
    private static final int REQ_DELETE = 100;
    private static final int REQ_USER = 101;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it spans view recreation rather
     * than following the view's lifetime.
     */
    private MomentUpdateReceiver momentUpdateReceiver;
    /**
     * Only assigned by createTagazineHead; requestData reloads the cover on refresh only while
     * this is non-null.
     */
    private TagNetworkRoundedImageView ivTagCover; //杂志头图

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();//注册动态更新广播
        // Has to run before onViewCreated, which branches on isRecommend and isFavorite
        // throughout.
        Router.injectParams(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();//取消注册动态更新广播
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Builds the counter before any load starts, because the refresh success path hides it and
        // the count subscription writes to it.
        initNewFeedCount();
        // Both the success and failure paths of the cached load call onRefresh, so a network
        // reload always follows the local one.
        loadLocalData();
        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        tabViewModel.tabRefreshEvent.observe(this, tagPosition -> {
            // Tab 0 maps to the followed feed and tab 1 to the recommended one; for example, a
            // refresh of tab 1 is ignored by a fragment whose isRecommend is false.
            if ((tagPosition == 0 && !isRecommend) ||
                    tagPosition == 1 && isRecommend) {
                mRecyclerView.scrollToPosition(0);
                pullRefreshLayout.setRefreshing(true);
                // Shows the spinner at once and starts the reload one second later.
                mRecyclerView.postDelayed(this::onRefresh, 1000);
            }
        });
        // Removals set by any sibling arrive here, including those this fragment sets after its
        // own delete; for the sender, this second call finds no matching row and does nothing.
        tabViewModel.removeMomentEvent.observe(this, this::onDeleteInList);
        // Only the visible fragment reacts: true pauses on-screen videos and stops its poller,
        // false resumes them, rebinds the visible rows and restarts polling from ts.
        tabViewModel.pauseEvent.observe(this, aBoolean -> {
            if (isVisible()) {
                if (aBoolean) {
                    pauseVideo();
                    if (isRecommend) {
                        refreshNewFeedCountRepo.stopRecommendPolling();
                    } else {
                        refreshNewFeedCountRepo.stopFeedPolling();
                    }
                } else {
                    resumeVideo(false);
                    refreshTime();
                    if (isRecommend) {
                        // ts is still null here if no refresh has succeeded yet.
                        refreshNewFeedCountRepo.pollRecommendCount(ts);
                    } else {
                        refreshNewFeedCountRepo.pollFeedCount(ts);
                    }
                }
            }
        });
        if (!isRecommend) {
            publishStatusViewModel = ViewModelProviders.of(getActivity()).get(PublishStatusViewModel.class);
            // Status bar for a publish in progress, shown only in the followed feed and added to
            // absContainer below.
            publishStatusViewGroup = new PublishStatusViewGroup(getContext(), new PublishStatusViewGroup.OnEventListener() {
                @Override
                public void onShare(MomentDetail momentDetail) {
                    // Same share sheet as share(): five share types, with the moment passed as the
                    // "moment" argument and the activity dimmed behind it.
                    List<Integer> icons = new ArrayList<>();
                    icons.add(1);
                    icons.add(2);
                    icons.add(3);
                    icons.add(4);
                    icons.add(5);
                    MomentShareDialogFragment shareDialog = new ShareDialogBuilder()
                            .setTitle("分享至")
                            .setShareTypes(icons)
                            .setListener((dialog, which) -> {
                            })
                            .buildMomentDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("moment", momentDetail);
                    shareDialog.setArguments(bundle);
                    shareDialog.show(getChildFragmentManager(), "tag");
                    ((BaseActivity) getActivity()).showShadow(R.color.shadow_level_2);
                }

                @Override
                public void onRetry(String retryMessage) {
                    publishStatusViewModel.statusMessage.setValue(retryMessage);
                }

                @Override
                public void onView(MomentDetail momentDetail) {
                    // Opened for result with REQ_DELETE so that a deletion made in the detail
                    // screen comes back through onActivityResult.
                    RouteProxy.openMomentDetailForResult(FeedFragment.this, momentDetail.id, momentDetail.type, momentDetail, REQ_DELETE);
                }
            });
            publishStatusViewModel = ViewModelProviders.of(getActivity()).get(PublishStatusViewModel.class);
            publishStatusViewModel.uploadStatus.observe(this, uploadStatus -> {
                publishStatusViewGroup.setStatus(uploadStatus);
                // A publishStatus of 3 reloads the whole list from the server.
                if (uploadStatus.publishStatus == 3) {
                    onRefresh();
                }
            });
            absContainer.addView(publishStatusViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs after the counter, the cached load and the observers are in place, and hooks the
        // active-video calculator to scroll events.
        initScroll();
    }

    /**
     * Creates the hidden new-items pill, centred horizontally in absContainer; tapping it
     * refreshes, and it subscribes on the main thread to the count stream for the current mode.
     */
    private void initNewFeedCount() {
        tvNewFeedCount = new TextView(getContext());
        tvNewFeedCount.setTextColor(getResources().getColor(R.color.text_link_color));
        tvNewFeedCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
        tvNewFeedCount.setBackgroundResource(R.drawable.bg_new_feed_count);
        int leftAndRight = getResources().getDimensionPixelOffset(R.dimen.dp_750_48);
        int topAndBottom = getResources().getDimensionPixelOffset(R.dimen.dp_750_31);
        tvNewFeedCount.setPadding(leftAndRight, topAndBottom, leftAndRight, topAndBottom);
        tvNewFeedCount.setGravity(Gravity.CENTER);
        tvNewFeedCount.getPaint().setFakeBoldText(true);
        tvNewFeedCount.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        absContainer.addView(tvNewFeedCount, params);
        tvNewFeedCount.setOnClickListener(v -> onRefresh());
        if (isRecommend) {
            refreshNewFeedCountRepo.recommendCounts()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Integer>() {
                        @Override
                        protected void onSucceed(Integer counts) {
                            // A count above zero shows the pill and zero hides it; for example, 5
                            // is shown as "5 条更新", formatted with Locale.CHINA.
                            tvNewFeedCount.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
                            tvNewFeedCount.setText(String.format(Locale.CHINA, "%d 条更新", counts));
                        }
                    });
        } else {
            refreshNewFeedCountRepo.feedCounts()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Integer>() {
                        @Override
                        protected void onSucceed(Integer counts) {
                            // Followed-feed counts are dropped while a refresh is in flight, so a
                            // count from before the reload is not shown again after the success
                            // path hides the pill.
                            if (!isReloadingData) {
                                tvNewFeedCount.setVisibility(counts > 0 ? View.VISIBLE : View.GONE);
                                tvNewFeedCount.setText(String.format(Locale.CHINA, "%d 条更新", counts));
                            }
                        }
                    });
        }
    }

    private void initScroll() {
        // Maps adapter positions to rows: only holders that implement ListItem take part,
        // positions without a laid-out holder yield null, and the size reported is the data
        // list's.
        mCalculator = new SingleListViewItemActiveCalculator(new ItemsProvider() {
            @Override
            public ListItem getListItem(int position) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                return holder instanceof ListItem ? ((ListItem) holder) : null;
            }

            @Override
            public int listItemSize() {
                return mDataList.size();
            }
        }, new com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter((LinearLayoutManager) mRecyclerView.getLayoutManager(), mRecyclerView));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                // The idle calculation only runs when the adapter reports at least one item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && itemAdapter.getItemCount() > 0) {
                    mCalculator.onScrollStateIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes the last known state, since onScrolled itself does not receive it.
                mCalculator.onScrolled(mScrollState);
            }
        });
        // 禁止item动画
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);
        pullRefreshLayout.setAnimation(null);
    }

    @Override
    public void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        Space spaceHead = new Space(getContext());
        spaceHead.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_21));
        itemAdapter.addHeaderView(spaceHead, "space_head");
    }

    // 创建杂志头
    private View createTagazineHead() {
        // Keeps the cover view in ivTagCover so loadTagazineData can fill it later; tapping
        // anywhere on the header calls RouteProxy.openTagazine.
        View tagazineHead = View.inflate(getContext(), R.layout.page_tagazine_head, null);
        tagazineHead.setOnClickListener(v -> {
            RouteProxy.openTagazine(getContext());
        });
        ivTagCover = (TagNetworkRoundedImageView) tagazineHead.findViewById(R.id.ic_tag_cover);
        return tagazineHead;
    }


    private void loadTagazineData() {
        // Calls getLast7Days and shows the cover of the first article of the first returned entry.
        serviceManager.provideApi(TagApi.class)
                .getLast7Days()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<DataCollection<DailyArticles>>() {
                    @Override
                    protected void onSucceed(DataCollection<DailyArticles> collection) {
                        // An empty collection leaves the current cover unchanged.
                        if (collection.l.size() < 1) {
                            return;
                        }
                        DailyArticles dailyArticle = collection.l.get(0);
                        ivTagCover.setImageUrl(dailyArticle.articles.get(0).cover);
                    }
                });

    }

    @Override
    public boolean needRefresh() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        momentRepo.flushBrowseRecords();
        pauseVideo();
        if (isRecommend) {
            refreshNewFeedCountRepo.stopRecommendPolling();
        } else {
            refreshNewFeedCountRepo.stopFeedPolling();
        }
    }

    /**
     * Walks the visible adapter positions and resumes each paused video holder; with onlyFirst it
     * stops at the first video holder, so with videos at positions 3 and 5 only 3 is touched.
     */
    private void resumeVideo(boolean onlyFirst) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof FeedVideoHolder) {
                ((FeedVideoHolder) holder).resumeIfPaused(onlyFirst);
                if (onlyFirst) {
                    break;
                }
            }
        }
    }

    /**
     * Pauses every video holder in the visible range; other holder types are skipped.
     */
    private void pauseVideo() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof FeedVideoHolder) {
                ((FeedVideoHolder) holder).pauseIfPlaying();
            }
        }
    }

    private void refreshTime() {
        // Layout-manager positions are already adapter positions, so no header offset is added;
        // first 2 and last 5 rebind 4 rows with payload 3.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        itemAdapter.notifyItemRangeChanged(firstItem, lastItem - firstItem + 1, 3);
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public List<FeedItem> getDataList() {
        return null;
    }

    @Override
    public BaseViewHolder<FeedItem> getViewHolder(Context context, ViewGroup parent, int viewType) {
        OnItemClickListener listener = (view, position) -> {
            for (FeedItem feedItem : mDataList) {
                if (feedItem.position == 0) {
                    // The row is found by scanning for the first item whose view type is 0.
                    RouteProxy.openFriendHomeForResult(this, feedItem.recommendGroup.users.get(position).userId, REQ_USER);
                    break;
                }
            }
        };
        // This fragment acts as both the click listener and the row event listener for every
        // holder the factory builds.
        return HolderFactory.createHolder(parent, viewType, this, this, downloadService, listener, isRecommend);
    }

    @Override
    protected int getItemViewType(int position) {
        return mDataList.get(position).position;
    }


    @Override
    protected void onViewAttachedToWindow(BaseViewHolder holder) {
        if (!isFavorite) {
            FeedItem feedItem = (FeedItem) holder.getData();
            if (feedItem != null && feedItem.detail != null) {
                momentRepo.addBrowseRecord(feedItem.detail.id, isRecommend ? "choicest" : "follow");
            }
        }
    }

    @Override
    protected void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public void requestData(boolean isRefresh, int pageSize, int startPos) {
        Observable<Pair<PageResult<MomentDetail>, RecommendGroup>> observable;
        if (isFavorite) {
            // 收藏不更新推荐用户
            observable = serviceManager.provideApi(MomentApi.class)
                    .myCollect(pageSize, isRefresh ? 0 : startPos)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1())
                    .map(momentDetailPageResult -> new Pair<>(momentDetailPageResult, null));
        } else {
            Observable<PageResult<MomentDetail>> feedObservable;
            if (isRecommend) {
                // For both feed lists the arguments are offset, page size and ts, in that order.
                feedObservable =
                        serviceManager.provideApi(HomeApi.class)
                                .choicestFeedList(isRefresh ? 0 : startPos, pageSize, isRefresh ? null : ts)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .compose(RxResultHandler.handleResult1());

            } else {
                feedObservable =
                        (serviceManager.provideApi(HomeApi.class)
                                .feedList(isRefresh ? 0 : startPos, pageSize, isRefresh ? null : ts)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .compose(RxResultHandler.handleResult1()));
            }
            // Only a refresh zips in the recommend group; zip waits for both calls and fails the
            // whole refresh if either one fails.
            if (isRefresh) {
                // Raised before subscribing so that followed-feed counts are held back for the
                // length of the request.
                isReloadingData = true;
                observable = Observable.zip(feedObservable, serviceManager.provideApi(RecommendApi.class)
                        .getRecommendGroup()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .compose(RxResultHandler.handleResult2())
                        .map(recommendGroups -> {
                            // The recommended feed takes group 0 and the followed feed takes group
                            // 1; with too few groups, for example a single group in the followed
                            // feed, the result is null and no recommend row is added.
                            RecommendGroup recommendGroup = null;
                            if (recommendGroups != null) {
                                if (isRecommend) {
                                    if (recommendGroups.size() > 0) {
                                        recommendGroup = recommendGroups.get(0);
                                    }
                                } else {
                                    //决定显示哪个recommendGroup
                                    if (recommendGroups.size() > 1) {
                                        recommendGroup = recommendGroups.get(1);
                                    }
                                }
                            }
                            return recommendGroup;
                        }), (pageResult, recommendGroup) ->
                        new Pair<>(pageResult, recommendGroup));
                // 刷新杂志
                if (ivTagCover != null) {
                    // Runs alongside the feed request, and only once the header exists.
                    loadTagazineData();
                }
            } else {
                // Load-more pages carry no group, so only a refresh, which clears the list first,
                // inserts the recommend row.
                observable = feedObservable.map(momentDetailPageResult -> new Pair<>(momentDetailPageResult, null));
            }

        }

        // Both branches deliver on the main thread, where the subscriber changes mDataList and the
        // adapter.
        observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Pair<PageResult<MomentDetail>, RecommendGroup>>() {
                    @Override
                    protected void onSucceed(Pair<PageResult<MomentDetail>, RecommendGroup> feed) {
                        super.onSucceed(feed);
                        // Captured before a refresh clears the list; it is null when the list is
                        // empty or starts with the recommend row.
                        Date oldDate = mDataList.isEmpty() || mDataList.get(0).detail == null ? null :
                                mDataList.get(0).detail.createTime;
                        // A refresh starts over: the flags reset, ts is taken from the new page,
                        // the rows are cleared, the pill is hidden and RecommendUserCache gets the
                        // new users or null.
                        if (isRefresh) {
                            isReloadingData = false;
                            hasRecommendItem = false;
                            ts = feed.first.getTs();
                            mDataList.clear();
                            tvNewFeedCount.setVisibility(View.GONE);
                            if (feed.second == null) {
                                RecommendUserCache.setRecommendUsers(null);
                            } else {
                                RecommendUserCache.setRecommendUsers(feed.second.users);
                            }
                        }
                        if (!isFavorite) {
                            if (isRecommend) {
                                // Each page is cached in the store for the current mode, with
                                // isRefresh passed along; favorites are never written to a store.
                                RecommandFeedMomentStore.createDBService().appendData(feed.first, isRefresh);
                            } else {
                                FeedMomentStore.createDBService().appendData(feed.first, isRefresh);
                            }
                        }
                        // Load-more stays enabled only after a full page: with pageSize 20, 20
                        // items allow another page and 13 end it.
                        finishLoadMore(feed.first.getList().size() >= pageSize);
                        processData(feed);
                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);
                        showEmpty();
                        Date newDate = mDataList.isEmpty() || mDataList.get(0).detail == null ? null :
                                mDataList.get(0).detail.createTime;
                        // Applies only to the followed feed on a refresh; Date.equals is used, so
                        // a null newest date never matches.
                        if (!isFavorite && !isRecommend &&
                                newDate != null && newDate.equals(oldDate) && isRefresh) {//刷新时最新的帖子是同一条
                            ViewModelProviders.of(getActivity())
                                    .get(ExploreViewModel.class)
                                    .refreshSignal.setValue(false);
                        }
                        // After a refresh the list returns to the top, and the first visible video
                        // resumes 10 ms later, once the rows from notifyDataSetChanged have been
                        // laid out.
                        if (isRefresh) {
                            mRecyclerView.scrollToPosition(0);
                            mRecyclerView.postDelayed(() -> {
                                resumeVideo(true);
                            }, 10);
                            if (isRecommend) {
                                refreshNewFeedCountRepo.pollRecommendCount(ts);
                            } else {
                                refreshNewFeedCountRepo.pollFeedCount(ts);
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        // A failure disables load-more and releases the reload flag; rows are only
                        // cleared on success, so a failed refresh keeps the current or cached
                        // list.
                        finishLoadMore(false);
                        if (isRefresh) {
                            isReloadingData = false;
                        }
                        loadResult(false);
                        itemAdapter.notifyDataSetChanged();
                    }
                });
    }


    private void loadLocalData() {
        // Reads the first 20 cached moments from the mode's store; load-more stays off for these
        // rows, and onRefresh follows whether the read succeeds or fails.
        startLoading();
        if (isRecommend) {
            RecommandFeedMomentStore.createDBService().loadData(0, 20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<PageResult<MomentDetail>>() {
                        @Override
                        protected void onSucceed(PageResult<MomentDetail> pageResult) {
                            finishLoadMore(false);
                            // Cached rows come without a recommend group; the next successful
                            // refresh clears and replaces them.
                            processData(new Pair<>(pageResult, null));
                            onRefresh();
                        }

                        @Override
                        protected void onFailed(String errorMessage) {
                            onRefresh();
                        }
                    });
        } else {
            FeedMomentStore.createDBService().loadData(0, 20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<PageResult<MomentDetail>>() {
                        @Override
                        protected void onSucceed(PageResult<MomentDetail> pageResult) {
                            finishLoadMore(false);
                            processData(new Pair<>(pageResult, null));
                            onRefresh();
                        }

                        @Override
                        protected void onFailed(String errorMessage) {
                            onRefresh();
                        }
                    });
        }
    }

    private void processData(Pair<PageResult<MomentDetail>, RecommendGroup> feed) {
        // Appends one FeedItem per moment, setting followVisible in the recommended feed and
        // tagVisible when the author is the current user, then inserts the recommend-users row if
        // the group has users.
        List<MomentDetail> data = feed.first.getList();
        List<FeedItem> dataList = new ArrayList<>();
        for (MomentDetail detail : data) {
            FeedItem feedItem = new FeedItem();
            feedItem.detail = detail;
            feedItem.position = detail.type;
            feedItem.followVisible = isRecommend;
            feedItem.tagVisible = detail.user.id.equals(userDetail.id);
            dataList.add(feedItem);
        }
        mDataList.addAll(dataList);
        // 插入推荐关注
        if (feed.second != null && !CollectionUtils.isEmpty(feed.second.users)) {
            FeedItem feedItem = new FeedItem();
            feedItem.position = 0;
            feedItem.recommendGroup = feed.second;
            // The row goes at index 3, the fourth data row, or at the end of a shorter list: with
            // 2 rows it lands at index 2, with 20 rows at index 3.
            if (mDataList.size() < 3) {
                mDataList.add(feedItem);
            } else {
                mDataList.add(3, feedItem);
            }
            hasRecommendItem = true;
        }
    }

    private void showEmpty() {
        exceptionLayout.showEmptyMessage(R.drawable.explore_tag_logo_gray, "还没有任何内容");
    }

    @Override
    public void onLoadMore() {
        momentRepo.flushBrowseRecords();
        // Requests 20 more moments, with an offset that counts only moment rows and leaves out the
        // recommend row.
        requestData(false, 20, Math.max(0, hasRecommendItem ? mDataList.size() - 1 : mDataList.size()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all) {
            RouteProxy.openFoundFriend(getContext());
        } else if (v.getId() == R.id.iv_ignore) {
            ignore((RecommendUser) v.getTag());
        } else if (v.getId() == R.id.tv_action) {
            RecommendUser recommendUser = (RecommendUser) v.getTag();
            if (recommendUser.followState == 1) {
                apply(recommendUser);
            }
        }
    }

    // 点赞
    @Override
    public void onLike(MomentDetail momentDetail) {
        if (momentDetail == null) {
            Log.e("error", "momentDetail null");
        } else {
            if (momentDetail.liked) {
                cancelLike(momentDetail);
            } else {
                like(momentDetail);
            }
        }
    }

    // 查看大图或视频
    @Override
    public void onViewLarger(MomentDetail momentDetail) {
        // Type 3 opens the image viewer with a full URL for each picture key, type 4 opens the
        // video viewer with the video key, width and height, and other types do nothing.
        switch (momentDetail.type) {
            case 3:
                List<String> fileList = new ArrayList<>();
                for (MarkImage image : momentDetail.pics) {
                    fileList.add(ConfigManager.get().getImageUrl(image.key));
                }
                DialogFragment viewImage = (DialogFragment) Router.build("ViewImage").with("fileList", fileList).getFragment(this);
                viewImage.show(getFragmentManager(), "ViewImage");
                break;
            case 4:
                VideoTask videoTask = new VideoTask();
                videoTask.path = momentDetail.video.key;
                videoTask.dstSize = new int[]{momentDetail.video.wide, momentDetail.video.high};
                DialogFragment viewVideoFragment = (DialogFragment) Router.build("ViewVideo").with("videoTask", videoTask).getFragment(this);
                viewVideoFragment.show(getFragmentManager(), "ViewVideo");
                // Raising pauseEvent pauses the visible fragment's videos and stops its polling
                // while the viewer is shown.
                tabViewModel.pauseEvent.setValue(true);
                break;
        }
    }

    // 双击点赞
    @Override
    public void onDoubleLike(MomentDetail momentDetail) {
        // A double tap only ever likes; it never removes a like.
        if (!momentDetail.liked) {
            like(momentDetail);
        }
    }


    @Override
    public void onFollowUser(MomentDetail momentDetail) {
        // Only users whose followState is 1 are followed; the reply sets 3 when it is true and 2
        // otherwise.
        if(momentDetail.user.followState == 1){
            Log.d("点击关注按钮","点击了当前用户的状态");
            followRepo.follow(momentDetail.user.id)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Boolean>() {
                        @Override
                        protected void onSucceed(Boolean aBoolean) {
                            momentDetail.user.followState = aBoolean != null && aBoolean ? 3 : 2;
                            int pos = findPosition(momentDetail.id);
                            if (pos >= 0) {
                                // findPosition returns a list index, so the header count is added
                                // to reach the adapter position.
                                itemAdapter.notifyItemChanged(pos + itemAdapter.getHeaderCount());
                            }
                        }

                        @Override
                        protected void onFailed(String errorMessage) {
                            toast(errorMessage);
                        }
                    });
        }
    }


    @Override
    public void onMore(MomentDetail momentDetail) {
        // Always adds six slots, using empty text where an action doesn't apply, so each pos in
        // onActionClick maps to a fixed action; the author sees share (types 3 and 4 only) and
        // delete, while others see favorite or unfavorite, hide and report.
        List<ActionSheetItem> items = new ArrayList<>();
        boolean isPrivate = momentDetail.user.id.equals(userDetail.id);
        boolean isTag = momentDetail.type == 3 || momentDetail.type == 4;
        items.add(new ActionSheetItem(isPrivate && isTag ? "分享" : ""));
        items.add(new ActionSheetItem(!isPrivate && !momentDetail.collect ? "收藏" : ""));
        items.add(new ActionSheetItem(!isPrivate && momentDetail.collect ? "取消收藏" : ""));
        items.add(new ActionSheetItem(!isPrivate ? "隐藏这条状态" : ""));
        items.add(new ActionSheetItem(isPrivate ? "删除" : "", R.color.text_color_red));
        items.add(new ActionSheetItem(!isPrivate ? "举报" : "", R.color.text_color_red));
        new ActionSheetDialog.Builder(getContext())
                .setCancelText("取消")
                .setItems(items)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onActionClick(int pos) {
                        switch (pos) {
                            case 0:
                                share(momentDetail);
                                break;
                            case 1:
                                addFavorite(momentDetail);
                                break;
                            case 2:
                                cancelFavorite(momentDetail);
                                break;
                            case 3:
                                hide(momentDetail);
                                break;
                            case 4:
                                delete(momentDetail);
                                break;
                            case 5:
                                report(momentDetail);
                                break;
                        }

                    }

                    @Override
                    public void onPositiveButtonClick() {

                    }
                })
                .build().show();
    }


    @Override
    public void gotoCommentList(MomentDetail momentDetail, boolean isKeyboard) {
        // Opened for result with REQ_DELETE, like the detail screen, so that a deletion made there
        // reaches onActivityResult.
        RouteProxy.openMomentCommentDetail(this, momentDetail.id, momentDetail.type, momentDetail, REQ_DELETE);
    }

    @Override
    public void onMuteChange(int position) {
        // Rebinds the row and its two neighbours with payload 2, clamped to the list: with one
        // header and 10 rows, position 0 gives adapter range 1 to 2, and position 5 gives 5 to 7.
        int start = Math.max(0, position - 1) + itemAdapter.getHeaderCount();
        int end = Math.min(mDataList.size() - 1, position + 1) + itemAdapter.getHeaderCount();
        itemAdapter.notifyItemRangeChanged(start, end - start + 1, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When RecommendUserCache is marked dirty, the recommend row is removed if its users are
        // now empty and rebound otherwise, then the flag is cleared; the loop breaks right after
        // removing, which a for-each over mDataList requires.
        if (RecommendUserCache.isDirty()) {
            for (FeedItem feedItem : mDataList) {
                if (feedItem.position == 0) {
                    if (CollectionUtils.isEmpty(feedItem.recommendGroup.users)) {
                        int index = mDataList.indexOf(feedItem);
                        mDataList.remove(index);
                        hasRecommendItem = false;
                        itemAdapter.notifyItemRemoved(index + itemAdapter.getHeaderCount());
                    } else {
                        itemAdapter.notifyItemChanged(mDataList.indexOf(feedItem) + itemAdapter.getHeaderCount());
                    }
                    break;
                }
            }
            RecommendUserCache.setDirty(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data counts; REQ_DELETE removes the moment here and tells
        // sibling fragments through removeMomentEvent.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQ_DELETE:
                    String deleteId = data.getStringExtra("momentId");
                    onDeleteInList(deleteId);
                    tabViewModel.removeMomentEvent.setValue(deleteId);
                    break;
            }
        }
    }

    private int findPosition(String momentId) {
        // Returns the mDataList index (not the adapter position) of the first row whose moment id
        // matches, or -1; the recommend row is skipped because its detail is null, and callers add
        // getHeaderCount().
        int position = -1;
        for (FeedItem feedItem : mDataList) {
            if (feedItem.detail != null && feedItem.detail.id.equals(momentId)) {
                position = mDataList.indexOf(feedItem);
                break;
            }
        }
        return position;
    }

    private void ignore(RecommendUser recommendUser) {
        // After the server ignores the user, the user is removed from the recommend group with
        // List.remove; if that empties the group, the whole row is removed and hasRecommendItem is
        // cleared.
        followRepo.ignoreRecommendation(recommendUser.userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        RecommendGroup recommendGroup = null;
                        for (FeedItem feedItem : mDataList) {
                            if (feedItem.position == 0) {
                                recommendGroup = feedItem.recommendGroup;
                                int position = mDataList.indexOf(feedItem);
                                // The loop breaks after this change, which keeps the later
                                // mDataList.remove inside the for-each from being followed by
                                // another iteration.
                                recommendGroup.users.remove(recommendUser);
                                if (recommendGroup.users.size() > 0) {
                                    itemAdapter.notifyItemChanged(position + itemAdapter.getHeaderCount());
                                } else {
                                    mDataList.remove(feedItem);
                                    itemAdapter.notifyItemRemoved(position + itemAdapter.getHeaderCount());
                                    hasRecommendItem = false;
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast(errorMessage);
                    }
                });
    }

    private void apply(RecommendUser recommendUser) {
        // Follows a recommended user, sets followState to 3 when the reply is true and 2
        // otherwise, and then rebinds the recommend row.
        followRepo.follow(recommendUser.userId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean isFollow) {
                        super.onSucceed(isFollow);
                        if (isFollow != null && isFollow) {
                            recommendUser.followState = 3;
                        } else {
                            recommendUser.followState = 2;
                        }
                        for (FeedItem feedItem : mDataList) {
                            if (feedItem.position == 0) {
                                int position = mDataList.indexOf(feedItem);
                                itemAdapter.notifyItemChanged(position + itemAdapter.getHeaderCount());
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast(errorMessage);
                    }
                });
    }

    private void like(MomentDetail momentDetail) {
        // Only a failure is handled here, as a toast with the server message.
        momentRepo.likeMoment(momentDetail.id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast(errorMessage);
                    }
                });
    }

    private void cancelLike(MomentDetail momentDetail) {
        momentRepo.cancelLikeMoment(momentDetail.id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast(errorMessage);
                    }
                });
    }

    private void delete(MomentDetail momentDetail) {
        // Asks for confirmation; only the right-hand button, index 1, deletes.
        new DialogFactory.Builder(getContext())
                .setTitle("确定要删除这条状态吗？")
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.ok))
                .setButtonClickListener((dialogView, itemPos) -> {
                    dialogView.dismiss();
                    if (itemPos == 1) {
                        serviceManager.provideApi(MomentApi.class)
                                .deleteById(momentDetail.id)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                                    @Override
                                    protected void onSucceed(Void aVoid) {
                                        super.onSucceed(aVoid);
                                        // The moment may be cached in any of the three stores, so
                                        // it is removed from all of them before this list and the
                                        // sibling fragments are updated.
                                        MyMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        FeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        RecommandFeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        onDeleteInList(momentDetail.id);
                                        tabViewModel.removeMomentEvent.setValue(momentDetail.id);
                                    }

                                    @Override
                                    protected void onFailed(String errorMessage) {
                                        super.onFailed(errorMessage);
                                        toast(errorMessage);
                                    }
                                });
                    }
                })
                .build()
                .show();
    }

    private void hide(MomentDetail momentDetail) {
        // Hides the moment on the server, then drops it from the current mode's store and from
        // this list; unlike delete, it does not notify siblings.
        serviceManager.provideApi(HomeApi.class).ignoreMoment(momentDetail.id)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        if (isRecommend) {
                            RecommandFeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                        } else {
                            FeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                        }
                        onDeleteInList(momentDetail.id);
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast(errorMessage);
                    }
                });

    }

    private void addFavorite(MomentDetail momentDetail) {
        momentRepo.collectMoment(momentDetail.id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail moment) {
                        super.onSucceed(moment);
                        // Updates the local flag so the next onMore offers unfavorite; failures
                        // show a fixed message instead of the server's.
                        momentDetail.collect = true;
                        toastTip("收藏成功");
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast("操作失败");
                    }
                });
    }

    private void cancelFavorite(MomentDetail momentDetail) {
        momentRepo.cancelCollectMoment(momentDetail.id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail moment) {
                        super.onSucceed(moment);
                        momentDetail.collect = false;
                        toastTip("取消收藏成功");
                    }

                    @Override
                    protected void onFailed(String errorMessage) {
                        super.onFailed(errorMessage);
                        toast("操作失败");
                    }
                });
    }


    private void onDeleteInList(String momentId) {
        // Removes the row and, if it was at index 2 or earlier, moves the recommend row from index
        // 2 back to 3: deleting B from [A,B,C,R,D,E] gives [A,C,R,D,E], and the swap makes it
        // [A,C,D,R,E].
        int pos = findPosition(momentId);
        if (pos >= 0) {
            mDataList.remove(pos);
            itemAdapter.notifyItemRemoved(itemAdapter.getHeaderCount() + pos);
            if (pos <= 2 && mDataList.size() > 3 && mDataList.get(2).position == 0) {
                // 推荐关注项保持在第 4 位
                Collections.swap(mDataList, 2, 3);
                // The move is reported from 3 to 2 because the row now at index 2 came from index
                // 3.
                itemAdapter.notifyItemMoved(itemAdapter.getHeaderCount() + 3, itemAdapter.getHeaderCount() + 2);
            }
            // Then fetches one moment at the offset after the remaining moments to fill the gap; 4
            // moments plus the recommend row give offset 4.
            requestData(false, 1, Math.max(0, hasRecommendItem ? mDataList.size() - 1 : mDataList.size()));
        }
    }

    private void share(MomentDetail momentDetail) {
        // Builds the same five-type share sheet as the publish bar, passes the moment as "moment"
        // and dims the activity behind the sheet.
        List<Integer> icons = new ArrayList<>();
        icons.add(1);
        icons.add(2);
        icons.add(3);
        icons.add(4);
        icons.add(5);
        MomentShareDialogFragment shareDialog = new ShareDialogBuilder()
                .setTitle("分享至")
                .setShareTypes(icons)
                .setListener((dialog, which) -> {
                })
                .buildMomentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", momentDetail);
        shareDialog.setArguments(bundle);
        shareDialog.show(getChildFragmentManager(), "tag");
        ((BaseActivity) getActivity()).showShadow(R.color.shadow_level_2);

    }

    private void report(MomentDetail momentDetail) {
        // Offers six fixed reasons; the chosen item's text is sent as the complaint cause, with
        // the moment id and type 2, and success shows a thank-you toast.
        List<ActionSheetItem> itemList = new ArrayList<>();
        itemList.add(new ActionSheetItem("这是营销广告"));
        itemList.add(new ActionSheetItem("涉黄警告"));
        itemList.add(new ActionSheetItem("不可以骂人"));
        itemList.add(new ActionSheetItem("内容涉嫌违法"));
        itemList.add(new ActionSheetItem("这不是ta的原创"));
        itemList.add(new ActionSheetItem("涉政警告"));
        new ActionSheetDialog.Builder(getContext())
                .setCancelText("取消")
                .setItems(itemList)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onActionClick(int pos) {
                        Complaint complaint = new Complaint();
                        complaint.cause = itemList.get(pos).text;
                        complaint.targetId = momentDetail.id;
                        complaint.type = 2;
                        serviceManager.provideApi(ComplaintApi.class)
                                .complaint(complaint)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                                    @Override
                                    protected void onSucceed(Void aVoid) {
                                        toast("感谢举报，我们会尽快核实并处理");
                                    }

                                    @Override
                                    protected void onFailed(String errorMessage) {
                                        super.onFailed(errorMessage);
                                    }
                                });
                    }

                    @Override
                    public void onPositiveButtonClick() {

                    }
                })
                .build().show();


    }


    private class MomentUpdateReceiver extends BroadcastReceiver {
        /**
         * Replaces the matching row's moment with the copy from the current mode's store and
         * rebinds it with payload 1; ids not in the list are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String momentId = intent.getStringExtra("momentId");
            int pos = findPosition(momentId);
            if (pos >= 0) {
                MomentDetail moment;
                if (isRecommend) {
                    moment = RecommandFeedMomentStore.createDBService().findOne(momentId);
                } else {
                    moment = FeedMomentStore.createDBService().findOne(momentId);
                }
                mDataList.get(pos).detail = moment;
                itemAdapter.notifyItemChanged(itemAdapter.getHeaderCount() + pos, 1);
            }
        }
    }

    private void registerReceiver() {
        // Listens for the moment-update action on the fragment's context; unregisterReceiver only
        // acts if this field was set.
        momentUpdateReceiver = new MomentUpdateReceiver();
        IntentFilter filter = new IntentFilter("com.velmerex.service.repo.moment.update");
        getContext().registerReceiver(momentUpdateReceiver, filter);
    }

    private void unregisterReceiver() {
        if (momentUpdateReceiver != null) {
            getContext().unregisterReceiver(momentUpdateReceiver);
        }
    }

}
