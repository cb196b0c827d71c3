/*
 * Shows a scrolling list of moments in one of three modes: a topic page (is_topic argument), a
 * recommended feed, or the home feed, chosen by mTopic and isRecommand. requestData picks the
 * matching API, converts each page into FeedItem rows in processData, saves it to the local store
 * for that mode and binds it through itemAdapter; on a home-feed refresh it also fetches a
 * recommended-users row. After each refresh the stored ts cursor is reused for load-more requests
 * and for polling the count of newer items, which fills tvNewFeedCount. Tab events from the shared
 * TabViewModel, a moment-update broadcast and the action-sheet callbacks all edit mDataList and
 * notify the adapter by header-offset position.
 */
package com.velmerex.explore.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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
import com.velmerex.data.api.TopicApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.db.store.FeedMomentStore;
import com.velmerex.data.db.store.MyMomentStore;
import com.velmerex.data.db.store.RecommandFeedMomentStore;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.RecommendGroup;
import com.velmerex.data.model.RecommendUser;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.Complaint;
import com.velmerex.explore.R;
import com.velmerex.explore.holder.FeedVideoHolder;
import com.velmerex.explore.holder.HolderFactory;
import com.velmerex.explore.model.FeedItem;
import com.velmerex.explore.widget.FoldCommentView;
import com.velmerex.explore.widget.MomentEventHelper;
import com.velmerex.service.publish.PublishStatusViewModel;
import com.velmerex.service.repo.FeedCountPoller;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.FileDownloader;
import com.velmerex.service.utils.RecommendUserCache;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.share.MomentShareDialogFragment;
import com.velmerex.share.OnShareActionListener;
import com.velmerex.share.ShareDialogBuilder;
import com.velmerex.uiview.PublishStatusViewGroup;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

@Route("FeedFragment2")
public class FeedFragment2 extends BaseRefreshListFragment<FeedItem> implements View.OnClickListener, FoldCommentView.OnEventListener {
    /**
     * Injected fields are filled by the dependency injector; the shown code reads them only from
     * lifecycle callbacks onward.
     */
    @Inject
    ServiceManager serviceManager;
    @Inject
    UserDetail userDetail;
    @Inject
    DataUtils dataUtils;
    @Inject
    FileDownloader downloadService;
    @Inject
    FeedCountPoller refreshNewFeedCountRepo;
    @Inject
    FollowRepository followRepo;
    @Inject
    MomentRepository momentRepo;
    /**
     * Obtained in onViewCreated only when not in recommend mode, so it stays null in recommend
     * mode.
     */
    PublishStatusViewModel publishStatusViewModel;
    /**
     * Selects the recommended-feed mode: it changes which API requestData calls, which local store
     * is written, which count poller runs and which tab index tabRefreshEvent reacts to. The shown
     * code only ever sets it to false.
     */
    boolean isRecommand = false;

    private Topic topic;
    /**
     * True when the fragment was opened with the is_topic argument; it selects the topic API, the
     * banner header and the scroll-driven title alpha.
     */
    private boolean mTopic;
    private TabViewModel tabViewModel;
    /**
     * Paging cursor taken from the last refresh response; load-more requests and the new-count
     * pollers both send it, while a refresh sends null.
     */
    private String ts;
    /**
     * True while mDataList holds the recommended-users row, which is not a server moment and so is
     * subtracted when computing load-more offsets.
     */
    private boolean hasRecommendItem;

    private PublishStatusViewGroup publishStatusViewGroup;
    private TextView tvNewFeedCount;
    /**
     * Set while a home-feed refresh is in flight so the feed-count subscriber does not show a
     * stale count; cleared on success or failure of a refresh.
     */
    private boolean isReloadingData = false;
    private SingleListViewItemActiveCalculator mCalculator;
    /**
     * Last scroll state from onScrollStateChanged, handed to the calculator on every onScrolled
     * call.
     */
    private int mScrollState;
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are handled for the
     * whole fragment lifetime, even while the view is destroyed.
     */
    private MomentUpdateReceiver momentUpdateReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Topic and the topic flag are read from arguments; without arguments the fragment stays
        // in non-topic mode with topic null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Topic topic = (Topic) bundle.getSerializable("topic_bundle");
            mTopic = bundle.getBoolean("is_topic");
            // The topic is kept only when is_topic is true, so a serialized topic without the flag
            // is ignored.
            if (mTopic) {
                this.topic = topic;
                isRecommand = false;
            }
        }
        // The receiver must exist before any moment-update broadcast; it is paired with the
        // unregister in onDestroy.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registration created the receiver, so a receiver is never
        // unregistered twice from here.
        unregisterReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The count label is added to absContainer before the first refresh so the success path in
        // requestData can hide it.
        initNewFeedCount();
        // Starts the first load right away; the header/footer and calculator are expected to be
        // set up by the base class and initScroll.
        loadLocalData();
        // The view model is scoped to the activity, so every fragment in the same activity shares
        // these events.
        tabViewModel = ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        tabViewModel.tabRefreshEvent.observe(this, integer -> {
            // && binds tighter than ||, so this reads (0 and not recommend) or (1 and recommend):
            // tab index 0 refreshes the home feed, tab index 1 refreshes the recommended feed, and
            // any other value is ignored.
            if (integer == 0 && !isRecommand || integer == 1 && isRecommand) {
                mRecyclerView.smoothScrollToPosition(0);
                pullRefreshLayout.setRefreshing(true);
                // The refresh waits 1000 ms so the smooth scroll to the top and the refresh
                // indicator run before the list is reloaded.
                mRecyclerView.postDelayed(() -> onRefresh(), 1000);
            }
        });
        // Other fragments sharing the view model post deleted ids here; onDeleteInList ignores ids
        // that are not in this list.
        tabViewModel.removeMomentEvent.observe(this, deletedId -> onDeleteInList(deletedId));
        // A true value pauses visible videos and stops polling; false resumes them, rebinds
        // visible rows with payload 3 and restarts polling from the current ts. Hidden fragments
        // ignore the event entirely.
        tabViewModel.pauseEvent.observe(this, visible -> {
            if (!isVisible()) return;
            if (visible) {
                pauseVideo();
                if (isRecommand) {
                    refreshNewFeedCountRepo.stopRecommendPolling();
                } else {
                    refreshNewFeedCountRepo.stopFeedPolling();
                }
            } else {
                // needBreak false resumes every paused video holder in the visible range rather
                // than just the first.
                resumeVideo(false);
                refreshTime();
                if (isRecommand) {
                    refreshNewFeedCountRepo.pollRecommendCount(ts);
                } else {
                    refreshNewFeedCountRepo.pollFeedCount(ts);
                }
            }
        });

        // Upload progress is only shown above the home feed, not in recommend mode.
        if (!isRecommand) {
            publishStatusViewModel = ViewModelProviders.of(getActivity()).get(PublishStatusViewModel.class);
            publishStatusViewGroup = new PublishStatusViewGroup(getContext(), new PublishStatusViewGroup.OnEventListener() {
                @Override
                public void onRetry(String message) {
                    // Writing the message back to the shared view model is how a retry is handed
                    // to whoever observes statusMessage.
                    publishStatusViewModel.statusMessage.setValue(message);
                }

                @Override
                public void onView(MomentDetail momentDetail) {
                    // Uses REQ_DELETE so a deletion in the detail screen comes back through
                    // onActivityResult and removes the row.
                    RouteProxy.openMomentDetailForResult(FeedFragment2.this, momentDetail.id, momentDetail.type, momentDetail, FeedFragment2.REQ_DELETE);
                }

                @Override
                public void onShare(MomentDetail momentDetail) {
                    // Share types 1 to 5 are passed as-is to the share dialog builder; the same
                    // list is built in share().
                    List<Integer> list = new ArrayList<>();
                    list.add(1);
                    list.add(2);
                    list.add(3);
                    list.add(4);
                    list.add(5);
                    MomentShareDialogFragment momentShareDialogFragment = new ShareDialogBuilder()
                            .setTitle("分享至")
                            .setShareTypes(list)
                            .setListener(new OnShareActionListener() {
                                @Override
                                public void onPositiveButtonClick(android.support.v4.app.DialogFragment dialogFragment) {
                                    OnShareActionListener.super.onPositiveButtonClick(dialogFragment);
                                }

                                @Override
                                public void onActionClick(android.support.v4.app.DialogFragment dialogFragment, int action) {

                                }
                            })
                            .buildMomentDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("moment", momentDetail);
                    // The dialog receives the moment through its arguments under the "moment" key.
                    momentShareDialogFragment.setArguments(bundle);
                    momentShareDialogFragment.show(getChildFragmentManager(), "tag");
                    ((BaseActivity) getActivity()).showShadow(R.color.shadow_level_2);
                }
            });
            publishStatusViewModel = ViewModelProviders.of(getActivity()).get(PublishStatusViewModel.class);
            // Every status change is forwarded to the status view; status 3 additionally reloads
            // the feed and flags the user's own moment list for a reload.
            publishStatusViewModel.uploadStatus.observe(this, uploadStatus -> {
                publishStatusViewGroup.setStatus(uploadStatus);
                if (uploadStatus.publishStatus == 3) {
                    onRefresh();
                    dataUtils.needRefreshMineMoment = true;
                }
            });
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the status view spans the full width
            // at its natural height.
            absContainer.addView(publishStatusViewGroup, -1, -2);
        }
        // Must run after mRecyclerView has its LinearLayoutManager, because the calculator's
        // position getter casts it.
        initScroll();

        // In topic mode the scroll offset drives the title alpha of the hosting TopicActivity.
        if (mTopic) {
            int headHeight = getResources().getDimensionPixelSize(R.dimen.dp_750_440);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    View firstItem = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    int itemHeight = firstItem.getHeight();
                    int itemY = firstItem.getTop();
                    // Estimates the scrolled distance as position times the first visible item's
                    // height, so rows are treated as if they all had that height.
                    int y = firstVisibleItemPosition * itemHeight;
                    if (getActivity() != null && getActivity() instanceof TopicActivity) {
                        // scrollY is the part of the banner still on screen: with headHeight 440,
                        // position 0 and top -100, y is 0 and scrollY = 440 - (0 + 100) = 340; it
                        // turns negative once scrolling passes the banner.
                        int scrollY = headHeight - (y - itemY);
                        ((TopicActivity) getActivity()).titleAlpha(scrollY);
                    }
                }
            });
        }
    }

    /**
     * Builds the centered "new items" label over the list; it starts GONE and a tap triggers a
     * refresh.
     */
    private void initNewFeedCount() {
        tvNewFeedCount = new TextView(getContext());
        tvNewFeedCount.setTextColor(getResources().getColor(R.color.text_link_color));
        tvNewFeedCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_normal));
        tvNewFeedCount.setBackgroundResource(R.drawable.bg_new_feed_count);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_750_48);
        int paddingV = getResources().getDimensionPixelOffset(R.dimen.dp_750_31);
        tvNewFeedCount.setPadding(padding, paddingV, padding, paddingV);
        tvNewFeedCount.setGravity(Gravity.CENTER);
        tvNewFeedCount.getPaint().setFakeBoldText(true);
        tvNewFeedCount.setVisibility(View.GONE);
        // absContainer is expected to be a RelativeLayout, since CENTER_HORIZONTAL is a
        // RelativeLayout rule.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        absContainer.addView(tvNewFeedCount, params);
        tvNewFeedCount.setOnClickListener(v -> onRefresh());
        // Subscribes to the count stream for the current mode; only counts above zero make the
        // label visible.
        if (isRecommand) {
            refreshNewFeedCountRepo.recommendCounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Integer>() {

                        @Override
                        protected void onSucceed(Integer count) {
                            // Topic pages never show the label, even though the recommend count is
                            // received.
                            if (!mTopic) {
                                tvNewFeedCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                                tvNewFeedCount.setText(String.format(Locale.CHINA, "%d 条更新", count));
                            }
                        }
                    });
        } else {
            refreshNewFeedCountRepo
                    .feedCounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Integer>() {
                        @Override
                        protected void onSucceed(Integer count) {
                            // While a feed refresh is running, counts are dropped so the label
                            // does not reappear before the new ts is stored.
                            if (!isReloadingData && !mTopic) {
                                tvNewFeedCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                                tvNewFeedCount.setText(String.format(Locale.CHINA, "%d 条更新", count));
                            }
                        }
                    });
        }
    }

    private void initScroll() {
        // The calculator asks for the holder at each adapter position; only holders implementing
        // ListItem can become the active item, and other rows yield null.
        mCalculator = new SingleListViewItemActiveCalculator(new ItemsProvider() {
            @Override
            public ListItem getListItem(int position) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
                return holder instanceof ListItem ? (ListItem) holder : null;
            }

            @Override
            public int listItemSize() {
                // The size comes from mDataList, without header rows, while positions are looked
                // up as adapter positions.
                return mDataList.size();
            }
        }, new RecyclerViewItemPositionGetter((LinearLayoutManager) mRecyclerView.getLayoutManager(),
                mRecyclerView));
        //将滚动计算类设置为RecyclerView的滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mScrollState = newState;
                // The active item is recalculated only when scrolling stops and the adapter is not
                // empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && itemAdapter.getItemCount() > 0) {
                    mCalculator.onScrollStateIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCalculator.onScrolled(mScrollState);
            }

        });

        // Item animations are turned off so change and remove notifications do not animate over
        // video holders.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);
        pullRefreshLayout.setAnimation(null);
    }

    @Override
    public void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        // Non-topic lists get a small spacer as their first header; topic lists get the banner
        // instead.
        if (!mTopic) {
            Space space = new Space(getContext());
            space.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dp_750_21));
            itemAdapter.addHeaderView(space, "space_head");
        }

        if (mTopic) {
            if (topic != null) {
                itemAdapter.addHeaderView(createTopicBannerHead(), "topic_banner_head");
            } else {
                // A topic page opened without a topic has no banner to show, so the exception
                // layout is revealed instead.
                exceptionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the topic banner from topic; it is called both for the list header and for the
     * empty-state exception view, and requires topic to be non-null.
     */
    private View createTopicBannerHead() {
        View head = android.view.View.inflate(getContext(), R.layout.page_topic_banner_head, null);
        ImageView ivBack = head.findViewById(R.id.topic_back);
        ivBack.setOnClickListener(v -> getActivity().onBackPressed());
        ivBack.setColorFilter(Color.parseColor("#ffffffff"));
        // The publish button assumes the hosting activity is a TopicActivity.
        head.findViewById(R.id.topic_post).setOnClickListener(v -> ((TopicActivity) getActivity()).gotoPublish(topic.title, topic.id));
        TextView tvName = head.findViewById(R.id.topic_name);
        tvName.setText(topic.title);
        TextView tvHeat = head.findViewById(R.id.topic_count);
        // The heat count is shortened by convertCount, e.g. 1234 becomes 1.2K.
        tvHeat.setText(convertCount(topic.pop));
        ImageView imageView = head.findViewById(R.id.topic_bg);
        // Glide caches all variants on disk and cross-fades the banner bitmap in; the image URL is
        // resolved from bannerImg by ConfigManager.
        Glide.with(getContext()).setDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).asBitmap().load(ConfigManager
                .get().getImageUrl(topic.bannerImg)).transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade()).into(imageView);
        return head;
    }

    /**
     * After the base refresh, visible videos are paused and the new-count polling for this mode
     * stops; requestData's success path restarts it with the new ts.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        pauseVideo();
        if (isRecommand) {
            refreshNewFeedCountRepo.stopRecommendPolling();
        } else {
            refreshNewFeedCountRepo.stopFeedPolling();
        }
    }

    /**
     * Walks the visible adapter range and resumes paused video holders; with needBreak true it
     * stops after the first video holder found, so only one starts.
     */
    private void resumeVideo(boolean needBreak) {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();
        for (int i = firstPos; i <= lastPos; i++) {
            RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (vh instanceof FeedVideoHolder) {
                ((FeedVideoHolder) vh).resumeIfPaused(needBreak);
                if (needBreak) break;
            }
        }
    }

    /**
     * Pauses every playing video holder in the visible range; holders off screen are not touched.
     */
    private void pauseVideo() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();
        for (int i = firstPos; i <= lastPos; i++) {
            RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (vh instanceof FeedVideoHolder) {
                ((FeedVideoHolder) vh).pauseIfPlaying();
            }
        }
    }

    /**
     * Rebinds the visible rows with payload 3. For first 2 and last 5 the count is 5 - 2 + 1 = 4.
     */
    private void refreshTime() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPos = manager.findFirstVisibleItemPosition();
        int lastPos = manager.findLastVisibleItemPosition();
        itemAdapter.notifyItemRangeChanged(firstPos, lastPos - firstPos + 1, 3);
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
    public List<FeedItem> getDataList() {
        // Returns null; rows come only from requestData through mDataList.
        return null;
    }

    @Override
    public BaseViewHolder<FeedItem> getViewHolder(Context context, ViewGroup parent, int position) {
        // Clicks inside the recommended-users row open the tapped user's home page; the row is
        // found as the first item whose position is 0, and pos indexes its users list.
        OnItemClickListener recommendRowItemClickedListener = (v, pos) -> {
            for (FeedItem item : mDataList) {
                if (item.position == 0) {
                    RecommendGroup recommendGroup = item.recommendGroup;
                    RouteProxy.openFriendHomeForResult(this, recommendGroup.users.get(pos).userId, REQ_USER);
                    break;
                }
            }
        };
        // The int passed as position here is handed to HolderFactory, which builds the holder;
        // this fragment is both the click and the fold-comment event listener.
        return HolderFactory.createHolder(parent, position, this, this, downloadService, recommendRowItemClickedListener, false);
    }

    @Override
    protected int getItemViewType(int position) {
        // The view type is FeedItem.position, which holds the moment type for moment rows and 0
        // for the recommended-users row.
        return mDataList.get(position).position;
    }

    /**
     * Refreshes send offset 0 and a null ts, while load-more sends the caller's offset and the
     * stored ts. The topic API also takes the topic id, or null when topic is missing.
     */
    @Override
    public void requestData(final boolean isRefresh, final int len, int offset) {
        final Observable<Pair<PageResult<MomentDetail>, RecommendGroup>> moment;
        Observable<com.velmerex.data.base.PageResult<MomentDetail>> momentObs;
        if (mTopic) {
            momentObs = serviceManager.provideApi(TopicApi.class)
                    .momentList(isRefresh ? 0 : offset, len, topic == null ? null : topic.id, isRefresh ? null : ts, true)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1());
        } else if (isRecommand) {
            momentObs = serviceManager.provideApi(HomeApi.class)
                    .choicestFeedList(isRefresh ? 0 : offset, len, isRefresh ? null : ts)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1());
        } else {
            momentObs = serviceManager.provideApi(HomeApi.class)
                    .feedList(isRefresh ? 0 : offset, len, isRefresh ? null : ts)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1());
        }
        // Only a refresh of the plain home feed also fetches recommended users; zip waits for both
        // calls and fails as a whole if either one fails.
        if (isRefresh && !isRecommand && !mTopic) {
            isReloadingData = true;
            moment = Observable.zip(momentObs,
                    serviceManager.provideApi(RecommendApi.class)
                            .getRecommendGroup()
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .compose(RxResultHandler.handleResult2())
                            .map(new Func1<List<RecommendGroup>, RecommendGroup>() {
                                @Override
                                public RecommendGroup call(List<RecommendGroup> recommendGroups) {
                                    // Only the second group (index 1) is used; with fewer than two
                                    // groups the row is skipped by passing null.
                                    return recommendGroups != null && recommendGroups.size() >= 2 ? recommendGroups.get(1) : null;
                                }
                            }), new Func2<PageResult<MomentDetail>, RecommendGroup, Pair<PageResult<MomentDetail>, RecommendGroup>>() {
                        @Override
                        public Pair<PageResult<MomentDetail>, RecommendGroup> call(PageResult<MomentDetail> momentDetailPageResult, RecommendGroup recommendGroup) {
                            return new Pair<PageResult<MomentDetail>, RecommendGroup>(momentDetailPageResult, recommendGroup);
                        }
                    });
        } else {
            // All other requests pair the page with a null group so the subscriber handles a
            // single result type.
            moment = momentObs.map(new Func1<PageResult<MomentDetail>, Pair<PageResult<MomentDetail>, RecommendGroup>>() {
                @Override
                public Pair<PageResult<MomentDetail>, RecommendGroup> call(PageResult<MomentDetail> momentDetailPageResult) {
                    return new Pair<PageResult<MomentDetail>, RecommendGroup>(momentDetailPageResult, null);
                }
            });
        }
        moment.observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Pair<PageResult<MomentDetail>, RecommendGroup>>() {
            @Override
            protected void onSucceed(Pair<PageResult<MomentDetail>, RecommendGroup> result) {
                super.onSucceed(result);
                // A successful refresh replaces the list: flags reset, the new ts is stored, old
                // rows are cleared and the count label is hidden before the new page is added.
                if (isRefresh) {
                    isReloadingData = false;
                    hasRecommendItem = false;
                    ts = result.first.getTs();
                    mDataList.clear();
                    tvNewFeedCount.setVisibility(View.GONE);
                }

                // The page is saved to the store for the current mode; the isRefresh flag is
                // passed with it to appendData.
                if (isRecommand) {
                    RecommandFeedMomentStore.createDBService().appendData(result.first, isRefresh);
                } else {
                    FeedMomentStore.createDBService().appendData(result.first, isRefresh);
                }
                // A page filled to len means more may exist: with len 20, 20 items keep load-more
                // on and 7 items turn it off.
                finishLoadMore(result.first.getList().size() >= len);
                processData(result);
                itemAdapter.notifyDataSetChanged();
                loadResult(true);
                // An empty topic page puts the banner into the exception layout so the header is
                // still shown over the empty state; otherwise that view is removed.
                if (topic != null && mDataList.size() == 0) {
                    exceptionLayout.addExceptionView(createTopicBannerHead(), "banner_head");
                } else {
                    exceptionLayout.removeExceptionView("banner_head");
                }
                showEmpty();
                if (isRefresh) {
                    mRecyclerView.scrollToPosition(0);
                    // The short delay lets the list lay out at the top before the first visible
                    // video is resumed.
                    mRecyclerView.postDelayed(() -> resumeVideo(true), 10);
                    // Polling for new items restarts only after a refresh, using the ts just
                    // received.
                    if (isRecommand) {
                        refreshNewFeedCountRepo.pollRecommendCount(ts);
                    } else {
                        refreshNewFeedCountRepo.pollFeedCount(ts);
                    }
                }
            }

            @Override
            protected void onFailed(String t) {
                // Load-more is turned off after any failure, and a failed refresh clears the
                // reloading flag so counts can show again.
                finishLoadMore(false);
                if (isRefresh) {
                    isReloadingData = false;
                }
                loadResult(false);
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the loading state and starts a network refresh; no stored data is read here.
     */
    private void loadLocalData() {
        startLoading();
        onRefresh();
    }


    /**
     * Appends one FeedItem per moment, then places the recommended-users row as the fourth row, or
     * at the end when fewer than three rows exist.
     */
    private void processData(Pair<PageResult<MomentDetail>, RecommendGroup> result) {
        List<MomentDetail> list = result.first.getList();
        List<FeedItem> feedItems = new ArrayList<>();
        for (MomentDetail moment : list) {
            FeedItem item = new FeedItem();
            item.detail = moment;
            // Topic links in rows are marked jumpable only outside a topic page.
            item.detail.topic.jump = topic == null;
            item.position = moment.type;
            item.followVisible = isRecommand;
            // Rows authored by the signed-in user are marked by comparing the author id with
            // userDetail.id.
            item.tagVisible = moment.user.id.equals(userDetail.id);
            feedItems.add(item);
        }
        mDataList.addAll(feedItems);

        RecommendGroup group = result.second;
        if (group != null && !CollectionUtils.isEmpty(group.users)) {
            FeedItem item = new FeedItem();
            item.position = 0;
            item.recommendGroup = group;
            // With 2 rows the group is appended as the third row; with 10 rows it goes to index 3,
            // the fourth row.
            if (mDataList.size() < 3) {
                mDataList.add(item);
            } else {
                mDataList.add(3, item);
            }
            hasRecommendItem = true;
        }
    }

    private void showEmpty() {
        exceptionLayout.showEmptyMessage(R.drawable.explore_tag_logo_gray, "还没有任何内容");
    }

    @Override
    public void onLoadMore() {
        // The recommended-users row is not a server item, so it is left out of the offset: 21 rows
        // including that row give offset 20.
        requestData(false, 20, Math.max(0, hasRecommendItem ? mDataList.size() - 1 : mDataList.size()));
    }


    @Override
    public void onClick(View v) {
        // Handles clicks from the recommended-users row; views carry their RecommendUser in the
        // view tag.
        if (v.getId() == R.id.tv_all) {
            RouteProxy.openFoundFriend(getContext());
        } else if (v.getId() == R.id.iv_ignore) {//忽略
            ignore((RecommendUser) v.getTag());

        } else if (v.getId() == R.id.tv_action) {//关注
            RecommendUser user = (RecommendUser) v.getTag();
            // A follow request is sent only when the user's followState is 1; other states are
            // ignored.
            if (user.followState == 1) {
                apply(user);
            }
        }
    }


    @Override
    public void onLike(MomentDetail momentDetail) {
        // A null moment is only logged; otherwise the current liked flag decides between like and
        // unlike.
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

    @Override
    public void onDoubleLike(MomentDetail momentDetail) {
        // A double tap only ever likes; it never removes an existing like.
        if (!momentDetail.liked) {
            like(momentDetail);
        }
    }

    @Override
    public void onFollowUser(final MomentDetail momentDetail) {
        // Follows only when the author's followState is 1. On success the state becomes 3 if the
        // server returned true and 2 otherwise, and the row is rebound at its header-offset
        // position.
        if (momentDetail.user.followState == 1) {
            Log.d("点击关注按钮", "点击了当前用户的状态");
            followRepo.follow(momentDetail.user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Boolean>() {
                        @Override
                        protected void onSucceed(Boolean followStatus) {
                            momentDetail.user.followState = followStatus != null && followStatus ? 3 : 2;
                            int p = findPosition(momentDetail.id);
                            if (p >= 0) {
                                itemAdapter.notifyItemChanged(p + itemAdapter.getHeaderCount());
                            }
                        }

                        @Override
                        protected void onFailed(String t) {
                            toast(t);
                        }
                    });
        }
    }

    @Override
    public void onMore(final MomentDetail momentDetail) {
        List<ActionSheetItem> itemList = new ArrayList<>();
        // Ownership is decided by comparing the author id with the signed-in user id.
        boolean isMine = momentDetail.user.id.equals(userDetail.id);

        // Moment types 3 and 4 are the only ones offered a share action.
        boolean showSnare = momentDetail.type == 3 || momentDetail.type == 4;

        // The sheet always gets six items in a fixed order so that the action index maps directly
        // to the switch below; an item not meant for this moment gets an empty label.
        itemList.add(new ActionSheetItem(isMine && showSnare ? "分享" : ""));
        itemList.add(new ActionSheetItem(!isMine && !momentDetail.collect ? "收藏" : ""));
        itemList.add(new ActionSheetItem(!isMine && momentDetail.collect ? "取消收藏" : ""));
        itemList.add(new ActionSheetItem(!isMine ? "隐藏这条状态" : ""));
        itemList.add(new ActionSheetItem(isMine ? "删除" : "", R.color.text_color_red));
        itemList.add(new ActionSheetItem(!isMine ? "举报" : "", R.color.text_color_red));
        new ActionSheetDialog.Builder(getContext())
                .setCancelText("取消")
                .setItems(itemList)
                .setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPositiveButtonClick() {

                    }

                    @Override
                    public void onActionClick(int action) {
                        switch (action) {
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
                })
                .build()
                .show();
    }

    @Override
    public void gotoCommentList(MomentDetail momentDetail, boolean showInputMethod) {
        // Opens the moment detail; showInputMethod is not used, and the REQ_DELETE request code
        // lets a deletion come back through onActivityResult.
        RouteProxy.openMomentDetailForResult(this, momentDetail.id, momentDetail.type, momentDetail, REQ_DELETE);
    }

    @Override
    public void onMuteChange(int position) {
        // The rebind range starts one row before position and runs to the end of the list, or at
        // least to position + 1. With position 5, 10 rows and 1 header: start 5, end 10, count 6,
        // with payload 2.
        int start = Math.max(0, position - 1) + itemAdapter.getHeaderCount();
        int end = Math.max(mDataList.size() - 1, position + 1) + itemAdapter.getHeaderCount();
        itemAdapter.notifyItemRangeChanged(start, end - start + 1, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the recommended-user cache is marked dirty, the recommended row is removed if its
        // users are gone or rebound otherwise, and the flag is cleared so this runs once per
        // change.
        if (RecommendUserCache.isDirty()) {
            for (FeedItem item : mDataList) {
                if (item.position == 0) {
                    if (CollectionUtils.isEmpty(item.recommendGroup.users)) {
                        int p = mDataList.indexOf(item);
                        mDataList.remove(p);
                        itemAdapter.notifyItemRemoved(p + itemAdapter.getHeaderCount());
                        hasRecommendItem = false;
                    } else {
                        itemAdapter.notifyItemChanged(mDataList.indexOf(item) + itemAdapter.getHeaderCount());
                    }
                    break;
                }
            }
            RecommendUserCache.setDirty(false);
        }
    }

    @Override
    public void onViewLarger(MomentDetail momentDetail) {
        MomentEventHelper.onDoubleLike(this, momentDetail);
    }

    /**
     * Only RESULT_OK with data is handled. REQ_DELETE removes the returned moment id from this
     * list and also passes it to tabViewModel.removeMomentEvent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case REQ_DELETE:
                String momentId = data.getStringExtra("momentId");
                onDeleteInList(momentId);
                // Posting the id lets fragments sharing the view model drop it too; if this
                // fragment's own observer also receives it, findPosition returns -1 and nothing is
                // removed twice.
                tabViewModel.removeMomentEvent.setValue(momentId);
                break;
        }
    }

    /**
     * Tells the server to stop recommending this user, then removes the user from the recommended
     * row, dropping the whole row when no users remain.
     */
    private void ignore(final RecommendUser user) {
        followRepo.ignoreRecommendation(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void result) {
                        super.onSucceed(result);
                        for (FeedItem item : mDataList) {
                            if (item.position == 0) {
                                // The index is taken before removal so the remove notification
                                // targets the row's old adapter position.
                                int p = mDataList.indexOf(item);
                                item.recommendGroup.users.remove(user);
                                if (item.recommendGroup.users.size() > 0) {
                                    itemAdapter.notifyItemChanged(p + itemAdapter.getHeaderCount());
                                } else {//没有，删除这一行
                                    mDataList.remove(item);
                                    itemAdapter.notifyItemRemoved(p + itemAdapter.getHeaderCount());
                                    hasRecommendItem = false;
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast(t);
                    }
                });
    }

    /**
     * Follows a recommended user. On success followState becomes 3 for a true result and 2
     * otherwise, and the recommended row is rebound.
     */
    private void apply(final RecommendUser user) {
        followRepo.follow(user.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Boolean>() {
                    @Override
                    protected void onSucceed(Boolean succeed) {
                        super.onSucceed(succeed);
                        user.followState = succeed != null && succeed ? 3 : 2;
                        for (FeedItem item : mDataList) {
                            if (item.position == 0) {
                                int p = mDataList.indexOf(item);
                                itemAdapter.notifyItemChanged(p + itemAdapter.getHeaderCount());
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast(t);
                    }
                });
    }

    /**
     * Sends the like request; the returned moment is not used here and only a failure is reported
     * with a toast.
     */
    private void like(MomentDetail momentDetail) {
        momentRepo.likeMoment(momentDetail.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast(t);
                    }
                });
    }

    /**
     * Sends the unlike request; as with like, only a failure produces a toast.
     */
    private void cancelLike(MomentDetail momentDetail) {
        momentRepo.cancelLikeMoment(momentDetail.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast(t);
                    }
                });
    }

    /**
     * Asks for confirmation; the right button (pos 1) deletes the moment on the server and, once
     * that succeeds, removes it from all three local stores and from this list.
     */
    private void delete(final MomentDetail momentDetail) {
        new DialogFactory.Builder(getContext())
                .setContent("确定要删除这条状态吗？")
                .setLeftButtonText(getString(R.string.cancel))
                .setRightButtonText(getString(R.string.ok))
                .setButtonClickListener(((dialog, pos) -> {
                    dialog.dismiss();
                    if (pos == 1) {
                        serviceManager.provideApi(MomentApi.class)
                                .deleteById(momentDetail.id)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                                    @Override
                                    protected void onSucceed(Void result) {
                                        super.onSucceed(result);
                                        MyMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        FeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        RecommandFeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                                        onDeleteInList(momentDetail.id);
                                        // Other fragments sharing the activity's view model are
                                        // told about the deletion as well.
                                        tabViewModel.removeMomentEvent.setValue(momentDetail.id);
                                    }

                                    @Override
                                    protected void onFailed(String t) {
                                        super.onFailed(t);
                                        toast(t);
                                    }
                                });
                    }
                }))
                .build()
                .show();
    }

    /**
     * The local collect flag changes only after the server succeeds, so the next action sheet
     * shows the matching favorite entry.
     */
    private void addFavorite(final MomentDetail momentDetail) {
        momentRepo.collectMoment(momentDetail.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail result) {
                        super.onSucceed(result);
                        momentDetail.collect = true;
                        toastTip("收藏成功");
                    }

                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast("操作失败");
                    }
                });
    }

    /**
     * Clears the local collect flag only after the server succeeds.
     */
    private void cancelFavorite(final MomentDetail momentDetail) {
        momentRepo.cancelCollectMoment(momentDetail.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<MomentDetail>() {
                    @Override
                    protected void onSucceed(MomentDetail result) {
                        super.onSucceed(result);
                        momentDetail.collect = false;
                        toastTip("取消收藏成功");
                    }

                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast("操作失败");
                    }
                });
    }

    /**
     * Hides the moment on the server, then removes it from the store for the current mode and from
     * the list; other tabs are not notified.
     */
    private void hide(final MomentDetail momentDetail) {
        serviceManager.provideApi(HomeApi.class)
                .ignoreMoment(momentDetail.id)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void result) {
                        super.onSucceed(result);
                        if (isRecommand) {
                            RecommandFeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                        } else {
                            FeedMomentStore.createDBService().deleteByKey(momentDetail.id);
                        }
                        onDeleteInList(momentDetail.id);
                    }

                    @Override
                    protected void onFailed(String t) {
                        super.onFailed(t);
                        toast(t);
                    }
                });
    }

    /**
     * Removes the row and keeps the recommended row at index 3, then asks for one more item to
     * replace the removed one.
     */
    private void onDeleteInList(String momentId) {
        int p = findPosition(momentId);
        if (p >= 0) {
            mDataList.remove(p);
            itemAdapter.notifyItemRemoved(itemAdapter.getHeaderCount() + p);
            //推荐行移到了第三位时，换回第四位

            if (p <= 2 && mDataList.size() > 3 && mDataList.get(2).position == 0) {
                Collections.swap(mDataList, 2, 3);
                itemAdapter.notifyItemMoved(itemAdapter.getHeaderCount() + 3,
                        itemAdapter.getHeaderCount() + 2);

            }

            //插补一条
            requestData(false, 1, Math.max(0, hasRecommendItem ? mDataList.size() - 1 : mDataList.size()));
        }
    }

    /**
     * Builds the same five-type share dialog as the publish-status share, with the moment passed
     * in its arguments.
     */
    private void share(MomentDetail momentDetail) {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        MomentShareDialogFragment momentShareDialogFragment = new ShareDialogBuilder()
                .setTitle("分享至")
                .setShareTypes(list)
                .setListener(new OnShareActionListener() {
                    @Override
                    public void onPositiveButtonClick(android.support.v4.app.DialogFragment dialogFragment) {
                        OnShareActionListener.super.onPositiveButtonClick(dialogFragment);
                    }

                    @Override
                    public void onActionClick(android.support.v4.app.DialogFragment dialogFragment, int action) {

                    }
                })
                .buildMomentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", momentDetail);
        momentShareDialogFragment.setArguments(bundle);
        momentShareDialogFragment.show(getChildFragmentManager(), "tag");
        ((BaseActivity) getActivity()).showShadow(R.color.shadow_level_2);
    }

    /**
     * Offers six report reasons; the chosen reason's text is sent as the cause, with the moment id
     * as the target and type 2.
     */
    private void report(final MomentDetail momentDetail) {
        final List<ActionSheetItem> itemList = new ArrayList<>();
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
                    public void onPositiveButtonClick() {

                    }

                    @Override
                    public void onActionClick(int action) {
                        Complaint complaint = new Complaint();
                        // The action index picks the matching item from itemList, so the order of
                        // the items above is the order of the indices.
                        complaint.cause = itemList.get(action).text;
                        complaint.targetId = momentDetail.id;
                        complaint.type = 2;
                        serviceManager.provideApi(ComplaintApi.class)
                                .complaint(complaint)
                                .compose(RxResultHandler.handleResult1())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                                    @Override
                                    protected void onSucceed(Void result) {
                                        toastTip("感谢举报，我们会尽快核实并处理");
                                    }

                                    @Override
                                    protected void onFailed(String t) {
                                        toast("举报失败");
                                    }
                                });
                    }
                })
                .build()
                .show();
    }

    /**
     * Request codes used by this fragment: REQ_DELETE is handled in onActivityResult, and REQ_USER
     * is passed when opening a user home page.
     */
    private static final int REQ_DELETE = 100;
    private static final int REQ_USER = 101;

    /**
     * Registered against the fragment's context and listening only for
     * MomentUpdateReceiver.ACTION.
     */
    private void registerReceiver() {
        momentUpdateReceiver = new MomentUpdateReceiver();
        IntentFilter filter = new IntentFilter(MomentUpdateReceiver.ACTION);
        getContext().registerReceiver(momentUpdateReceiver, filter);
    }

    private void unregisterReceiver() {
        if (momentUpdateReceiver != null) {
            getContext().unregisterReceiver(momentUpdateReceiver);
        }
    }

    /**
     * Updates one row when a broadcast names a moment id in this list: the moment is reloaded from
     * the store for the current mode and the row is rebound with payload 1.
     */
    private class MomentUpdateReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.velmerex.service.repo.moment.update";

        @Override
        public void onReceive(Context context, Intent intent) {
            String momentId = intent.getStringExtra("momentId");
            int p = findPosition(momentId);
            if (p >= 0) {
                MomentDetail momentDetail;
                if (isRecommand) {
                    momentDetail = RecommandFeedMomentStore.createDBService().findOne(momentId);
                } else {
                    momentDetail = FeedMomentStore.createDBService().findOne(momentId);
                }

                // The stored copy replaces the row's detail as returned, so the store must already
                // contain the updated moment when the broadcast is sent.
                mDataList.get(p).detail = momentDetail;
                itemAdapter.notifyItemChanged(itemAdapter.getHeaderCount() + p, 1);
            }
        }
    }

    /**
     * Returns the index of the first row whose moment id equals momentId, or -1; rows without a
     * detail, such as the recommended row, are skipped.
     */
    private int findPosition(String momentId) {
        for (FeedItem item : mDataList) {
            if (item.detail == null) continue;
            //有的是推荐用户的信息
            if (item.detail.id.equals(momentId)) {
                return mDataList.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Counts below 1000 are shown as-is; larger ones are scaled by a thousand, floored to one
     * decimal and suffixed with K. 1234 gives 1.234 and then 1.2K, and 12000 gives 12K.
     */
    private String convertCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else {
            DecimalFormat df = new DecimalFormat("#0.#K");
            df.setRoundingMode(RoundingMode.FLOOR);
            BigDecimal result = BigDecimal.valueOf(count, 3);
            return df.format(result);
        }
    }

}
