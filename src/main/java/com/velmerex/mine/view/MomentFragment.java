/*
 * Shows a paged feed of moments for the signed-in user, or for the Friend passed in the arguments.
 * For the user's own feed the first 20 locally stored moments are shown first, then onRefresh
 * loads from MomentRepository; a refresh replaces mDataList with a 997 header plus the page, later
 * pages are appended, and a short page adds a 998 "first visit" footer. A private friend who is
 * not followed (followState not 3) gets a single 999 placeholder and no request. Activity-scoped
 * view models tie it to sibling screens: publish completion and the refreshing flag reload, tab
 * position 0 scrolls to the top, and titleData and detail-screen deletions remove a moment.
 */
package com.velmerex.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.mine.moment.MomentItem;
import com.velmerex.mine.viewholder.MomentViewHolder;
import com.velmerex.mine.viewmodel.ScrollViewModel;
import com.velmerex.service.publish.PublishStatusViewModel;
import com.velmerex.service.repo.MomentRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.service.utils.TimeFormatter;
import com.velmerex.service.viewmodel.TabViewModel;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.dranedex.utils.collection.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * <p>个人动态
 */
@Route("MomentFragment")
public class MomentFragment extends BaseRefreshListFragment<MomentItem> {

    @Inject
    ServiceManager serviceManager;
    @Inject
    MomentRepository momentRepository;
    @Inject
    StateUtils stateUtils;
    @Inject
    UserDetail userDetail;
    @Inject
    DataUtils dataUtils;

    private Friend friend;

    private String pageToken;

    private PublishStatusViewModel publishStatusViewModel;

    private ScrollViewModel scrollViewModel;
    private TabViewModel tabViewModel;

    private boolean privateAccount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friend = (Friend) getArguments().getSerializable("friend");
            if (friend != null) {
                // True only for a private account with a non-null followState other than 3; e.g.
                // private with followState 3 loads normally, and a null followState also loads
                // normally.
                privateAccount = friend.privateAccount
                        && friend.followState != null && friend.followState != 3;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollViewModel = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(ScrollViewModel.class);
        publishStatusViewModel = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(PublishStatusViewModel.class);
        // Observers are tied to the fragment, which outlives its view; removing first keeps a
        // recreated view from adding a second observer, and the same pattern repeats below.
        publishStatusViewModel.uploadStatus.removeObservers(this);
        publishStatusViewModel.uploadStatus.observe(this, status -> {
            // Reloads the feed only when the upload status reports publishStatus 3.
            if (status.publishStatus == 3) {
                onRefresh();
            }
        });
        tabViewModel = android.arch.lifecycle.ViewModelProviders.of(getActivity()).get(TabViewModel.class);
        tabViewModel.tabPositionData.removeObservers(this);
        tabViewModel.tabPositionData.observe(this, position -> {
            if (position == 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
        scrollViewModel.refreshing.removeObservers(this);
        scrollViewModel.refreshing.observe(this, (Boolean isHeight) -> {
            // The emitted flag replaces privateAccount (null counts as false) before reloading, so
            // the refresh shows either the placeholder or the real feed.
            privateAccount = isHeight != null && isHeight;
            onRefresh();
        });
        tabViewModel.titleData.removeObservers(this);
        // titleData carries a moment id that is removed locally, without publishing subtitleData
        // as a detail-screen deletion does.
        tabViewModel.titleData.observe(this, this::removeMoment);
        tabViewModel.errorData.removeObservers(this);
        tabViewModel.errorData.observe(this, (Boolean isSucceed) ->{
            // A false flag rebinds the visible rows with payload 3 instead of reloading.
            if(!isSucceed) {
                refreshVisibleItems();
            }
        });
        startLoading();
        loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds visible rows each time the fragment comes back to the foreground.
        refreshVisibleItems();
        if (getActivity() instanceof BaseActivity) {
            // The flag is consumed: cleared right after it triggers one refresh, and only when the
            // host is a BaseActivity.
            if (dataUtils.needRefreshMineMoment) {
                onRefresh();
                dataUtils.needRefreshMineMoment = false;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Browse records collected so far are flushed before the next page is requested.
        momentRepository.flushBrowseRecords();
        // Count the non-moment items (leading and trailing) to get the real offset
        int skip = 0;
        boolean handled = false;
        for (MomentItem item : mDataList) {
            if (item.viewType == 0) {
                handled = true;
                break;
            }
            skip++;
        }
        if (handled) {
            for (int i = mDataList.size() - 1; i >= 0; i--) {
                if (mDataList.get(i).viewType == 0) {
                    break;
                }
                skip++;
            }
        }
        requestData(false, 20, mDataList.size() - skip);
    }

    @Override
    public boolean needLoadMore() {
        return true;
    }

    @Override
    public List<MomentItem> getDataList() {
        return null;
    }

    @Override
    public BaseViewHolder<MomentItem> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // The filter control posts its screen Y position; any other click reads the MomentDetail
        // from the view tag and opens it with request code 100. The last argument is true only
        // when viewing another user's feed.
        return MomentViewHolder.create(parent, viewType, v -> {
            if (v.getId() == R.id.layout_type_filter) {
                int[] pos = new int[2];
                v.getLocationOnScreen(pos);
                scrollViewModel.scrollPosition.setValue(pos[1]);
            } else {
                MomentDetail moment = (MomentDetail) v.getTag();
                RouteProxy.openMomentDetailForResult(this, moment.id, moment.type, null, 100);
            }
        }, friend != null && !userDetail.id.equals(friend.id));
    }

    @Override
    protected int getItemViewType(int position) {
        // Moment items use their moment's type as view type; the header, footer and placeholder
        // use their own 997, 998 and 999.
        return mDataList.get(position).viewType == 0
                ? mDataList.get(position).moment.type
                : mDataList.get(position).viewType;
    }

    private MomentItem createLoadingItem() {
        MomentItem item = new MomentItem();
        // private-account placeholder view type
        item.viewType = 999;
        return item;
    }

    private void addFirstVisitItem() {
        // Reads the last item, so the list must not be empty; the check keeps a second footer from
        // being added when one is already last.
        int viewType = mDataList.get(mDataList.size() - 1).viewType;
        // 998: "first visit" footer view type
        if (viewType != 998) {
            MomentItem item = new MomentItem();
            item.viewType = 998;
            String pronoun;
            String format = "%s %s第一次来到了这里";
            // Uses "你" for the own feed, otherwise "他" for gender 1 and "她" for anything else; the
            // date comes from the owner's createTime and is placed before the pronoun.
            if (friend == null || userDetail.id.equals(friend.id)) {
                pronoun = "你";
            } else {
                pronoun = friend.gender == 1 ? "他" : "她";
            }
            item.summary = String.format(Locale.CHINA,
                    format, TimeFormatter.formatDate(friend == null ? userDetail.createTime : friend.createTime),
                    pronoun);
            mDataList.add(item);
        }
    }

    @Override
    protected void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        MomentItem item = (MomentItem) holder.getData();
        // Only items holding a moment record a browse, tagged "personal"; header, footer and
        // placeholder are skipped.
        if (item != null && item.moment != null) {
            momentRepository.addBrowseRecord(item.moment.id, "personal");
        }
    }

    @Override
    public void requestData(boolean refresh, int limit, int offset) {
        // A private feed shows just the placeholder, and finishLoadMore(false) stops further
        // paging.
        if (privateAccount) {
            mDataList.clear();
            mDataList.add(createLoadingItem());
            loadResult(true);
            finishLoadMore(false);
            itemAdapter.notifyDataSetChanged();
        } else {
            (friend != null && !friend.id.equals(userDetail.id)
                    ? momentRepository.getUserMoments(friend.id.longValue(), refresh ? 0 : offset, limit, pageToken)
                    : momentRepository.getMyMoments(refresh ? 0 : offset, limit))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {

                        @Override
                        protected void onSucceed(Object o) {
                            handlePage((PageResult) o);
                        }

                        protected void handlePage(PageResult<MomentDetail> page) {
                            super.onSucceed(page);
                            // A full page means more may follow: with limit 20, 20 results keep
                            // paging on, while 13 end it and add the footer below.
                            boolean more = page.getList().size() >= limit;
                            finishLoadMore(more);
                            // A refresh replaces the list with a header carrying page.getT(),
                            // shows the bar only for a non-empty page, and stores the page token
                            // for later requests.
                            if (refresh) {
                                mDataList.clear();
                                MomentItem item = new MomentItem();
                                // header view type
                                item.viewType = 997;
                                item.timestamp = page.getT();
                                mDataList.add(item);
                                scrollViewModel.barVisible.setValue(page.getList().size() > 0);
                                pageToken = page.getTs();
                            }
                            MomentItem.appendMoments(mDataList, page.getList());
                            itemAdapter.notifyDataSetChanged();
                            if (refresh) {
                                mRecyclerView.smoothScrollToPosition(0);
                            }
                            // The footer is added only after the last page, so it stays at the end
                            // of the list.
                            if (!more) {
                                addFirstVisitItem();
                            }
                            loadResult(true);
                        }

                        @Override
                        protected void onFailed(String message) {
                            // A failure still ends the loading state and stops load-more, leaving
                            // the current items in place.
                            loadResult(true);
                            finishLoadMore(false);
                        }
                    });
        }
    }

    private void loadInitialData() {
        // Only the own feed has a local copy; both success and failure go on to onRefresh, and
        // another user's feed goes straight to the network.
        if (friend == null || friend.id.equals(userDetail.id)) {
            momentRepository.loadLocalMyMoments(0, 20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        @Override
                        protected void onSucceed(Object o) {
                            handleInitialPage((PageResult) o);
                        }

                        protected void handleInitialPage(PageResult<MomentDetail> page) {
                            super.onSucceed(page);
                            // A null or empty local page adds nothing; the refresh still runs.
                            if (page != null && !CollectionUtils.isEmpty(page.getList())) {
                                MomentItem.appendMoments(mDataList, page.getList());
                            }
                            onRefresh();
                        }

                        @Override
                        protected void onFailed(String message) {
                            super.onFailed(message);
                            onRefresh();
                        }
                    });
        } else {
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the detail screen from getViewHolder.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            String momentId = data.getStringExtra("momentId");
            removeMoment(momentId);
            tabViewModel.subtitleData.setValue(momentId);
        }
    }

    private void removeMoment(String momentId) {
        int index = indexOfMoment(momentId);
        if (index >= 0) {
            // The next moment takes over the date label of the removed one
            if (mDataList.get(index).showDate && mDataList.size() - 1 > index) {
                MomentItem item = mDataList.get(index + 1);
                if (item.viewType == 0 && !item.showDate) {
                    item.dateLabel = new SimpleDateFormat("M月d日 E", Locale.CHINA).format(item.moment.createTime);
                    item.showDate = true;
                    // Notified before the removal while index + 1 still points at this item,
                    // offset by the adapter's header count.
                    itemAdapter.notifyItemChanged(index + 1 + itemAdapter.getHeaderCount());
                }
            }
            mDataList.remove(index);
            int adapterPosition = index + itemAdapter.getHeaderCount();
            itemAdapter.notifyItemRemoved(adapterPosition);
            // Loads from the new offset, which is one smaller, so the page refills from the
            // server's current list.
            onLoadMore();
            // Decrements the timestamp of the first item, which after a refresh is the 997 header.
            mDataList.get(0).timestamp--;
            itemAdapter.notifyItemChanged(0);
        }
    }

    private void refreshVisibleItems() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        // Rebinds visible rows with payload 3; e.g. first 2 and last 6 gives a count of 5.
        itemAdapter.notifyItemRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition - firstVisibleItemPosition + 1, 3);
    }

    /**
     * Searches only moment items (viewType 0) and returns the index of the first match, or -1.
     */
    private int indexOfMoment(String momentId) {
        for (MomentItem item : mDataList) {
            if (item.viewType == 0 && item.moment.id.equals(momentId)) {
                int index = mDataList.indexOf(item);
                return index;
            }
        }
        return -1;
    }
}
