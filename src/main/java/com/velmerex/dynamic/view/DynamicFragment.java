/*
 * Runs the notification tab. onViewCreated wires item clicks and starts the first refresh. Each
 * onRefresh reloads the first page through requestData and the follow-request count through
 * loadUnreadCount. A successful refresh stores a new ts for later pages and marks all
 * notifications read. Two header views, one in the list and one in the empty state, are kept in
 * headViews and always updated together. onClick handles the avatar and the follow toggle for the
 * holders. A broadcast, or an OK result from the applying list or a friend's page, triggers a
 * fresh refresh.
 */
package com.velmerex.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.view.ViewGroup;

import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.fw.util.StatusBarUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.velmerex.data.api.NotificationApi;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.Constant;
import com.velmerex.data.local.SharePreference;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.Notification;
import com.velmerex.data.model.UnreadCount;
import com.velmerex.data.model.User;
import com.velmerex.data.model.UserConfig;
import com.velmerex.dynamic.R;
import com.velmerex.dynamic.adapter.DynamicBaseHolder;
import com.velmerex.dynamic.model.NotificationItem;
import com.velmerex.dynamic.widget.DeletePopup;
import com.velmerex.dynamic.widget.DynamicHeadView;
import com.velmerex.service.repo.FollowRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知 tab: the header (follow requests, messages, find friends, notification prompt) above the paged
 * notification list, grouped new / today / earlier by NotificationItem. A push for a new
 * notification (Constant.ACTION_NOTIFICATION_INCOME) refreshes the list.
 */
public class DynamicFragment extends BaseRefreshListFragment<NotificationItem> implements View.OnClickListener {
    /**
     * Request codes that tell results apart in onActivityResult. Only REQ_APPLYING and REQ_FRIEND
     * results cause a refresh, and a REQ_DETAIL result is passed to super only.
     */
    private static final int REQ_APPLYING = 101;
    private static final int REQ_DETAIL = 102;
    private static final int REQ_FRIEND = 103;

    @Inject
    ServiceManager serviceManager;
    @Inject
    UserConfig userConfig;
    @Inject
    FollowRepository followRepository;
    @Inject
    SharePreference sharePreference;
    @Inject
    StateUtils stateUtils;

    /** The list header and the empty state's copy of it. */
    private final List<DynamicHeadView> headViews = new ArrayList<>();
    /**
     * Taken from each refresh result and sent with every later page request. A refresh sends null
     * instead and then replaces it.
     */
    private String ts;
    private BroadcastReceiver incomeReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any matching broadcast reloads the first page and the unread count, in the same way as a
        // pull to refresh.
        incomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        IntentFilter filter = new IntentFilter(Constant.ACTION_NOTIFICATION_INCOME);
        // The push receiver sends it to this package only.
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the registration can carry an export flag. RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            getContext().registerReceiver(incomeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(incomeReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (incomeReceiver != null) {
            // Pairs with the registration in onCreate. Without it the receiver would stay
            // registered on the context after the fragment is gone.
            getContext().unregisterReceiver(incomeReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header views belonged to the destroyed view. Clearing them stops later prompt and
        // count updates from reaching detached views, and a recreated view registers its own pair
        // without duplicates.
        headViews.clear();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        exceptionLayout.setDefaultEmptyMsg("还没有新的通知");
        // The click position is used as an index into mDataList to find the notification.
        itemAdapter.setOnItemClickListener((v, position) -> openItem(mDataList.get(position).notification));
        itemAdapter.setOnItemLongClickListener((v, position) -> {
            DeletePopup popup = new DeletePopup(getContext());
            // The position is read again when delete is tapped, so the item removed is whatever
            // sits at that position then.
            popup.setDeleteClickListener(v1 -> {
                popup.dismiss();
                delete(mDataList.get(position));
            });
            popup.showPopupWindow(ScreenUtils.getScreenWidth(getContext()) / 2,
                    ScreenUtils.getScreenHeight(getContext()) / 2);
        });
        // Shows the loading state before the first request, so the empty state does not flash
        // while data is loading.
        startLoading();
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the user went to the system notification settings from here or from the
        // notice settings screen.
        if (stateUtils.needRefreshNotificationStatus) {
            // The flag is reset first, so the prompt is rechecked only once per trip to the
            // settings.
            stateUtils.needRefreshNotificationStatus = false;
            updateNotificationPrompt();
        }
    }

    @Override
    protected void initHeaderAndFooter() {
        super.initHeaderAndFooter();
        // createHeadView adds each view to headViews, so both the list header and the empty-state
        // header receive later updates.
        itemAdapter.addHeaderView(createHeadView(), "dynamic_head");
        // With no notifications the list is hidden: the empty state carries the same entries.
        exceptionLayout.addExceptionView(createHeadView(), "dynamic_head");
        // Runs after both views exist, so the prompt state applies to each of them.
        updateNotificationPrompt();
    }

    private DynamicHeadView createHeadView() {
        DynamicHeadView headView = new DynamicHeadView(getContext());
        headView.setOnEventListener(new DynamicHeadView.OnEventListener() {
            @Override
            public void ignore() {
                // Ignored for this app version; a newer version asks again.
                sharePreference.setNotificationIgnoreVersion(StatusBarUtils.getVersionCode(getContext()));
                // Hides the prompt on both headers at once, not only on the one that was tapped.
                for (DynamicHeadView view : headViews) {
                    view.setNotificationVisible(false);
                }
            }

            @Override
            public void gotoSetting() {
                // Tells onResume to recheck the system setting once the user comes back.
                stateUtils.needRefreshNotificationStatus = true;
                ScreenUtils.openNotificationSettings(getActivity());
            }

            @Override
            public void gotoApplyingList() {
                RouteProxy.openApplyingListForResult(DynamicFragment.this, REQ_APPLYING);
            }
        });
        headView.findViewById(R.id.layout_message).setOnClickListener(v -> RouteProxy.openMessageList(getContext()));
        // A null userConfig or a null privateAccount counts as a public account.
        headView.setPrivate(userConfig != null && Boolean.TRUE.equals(userConfig.privateAccount));
        // Starts at 0 until loadUnreadCount returns.
        headView.setFollowCount(0);
        headViews.add(headView);
        return headView;
    }

    private void updateNotificationPrompt() {
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        // Example: the prompt was ignored at version code 120. While 120 runs, ignored is true and
        // the prompt stays hidden. After an update to 121, 120 >= 121 is false, so the prompt
        // returns if notifications are still off.
        boolean ignored = sharePreference.getNotificationIgnoreVersion() >= StatusBarUtils.getVersionCode(getContext());
        for (DynamicHeadView view : headViews) {
            // Shown only when system notifications are off and the current version has not been
            // ignored.
            view.setNotificationVisible(!enabled && !ignored);
        }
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
    public List<NotificationItem> getDataList() {
        return null;
    }

    /**
     * The holder follows the moment type (2 mood, 3/5 image, 4 video, 6 movie); a notification
     * without a moment (new fan, accepted request) gets the follow-action holder.
     */
    @Override
    protected int getItemViewType(int position) {
        Notification notification = mDataList.get(position).notification;
        // Item view type 0 means no moment. Any other value is the moment's own type code, which
        // DynamicBaseHolder.createHolder turns into a holder.
        return notification.moment == null ? 0 : notification.moment.type;
    }

    @Override
    public BaseViewHolder<NotificationItem> getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Passing this makes onClick below the listener for the avatar and follow button in every
        // holder.
        return DynamicBaseHolder.createHolder(parent, viewType, this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The follow-request count is reloaded alongside every list refresh.
        loadUnreadCount();
    }

    @Override
    public void requestData(boolean isRefresh, int pageSize, int offset) {
        // A refresh asks for offset 0 with no ts. Later pages send the base class offset and the
        // ts saved by the last refresh.
        serviceManager.provideApi(NotificationApi.class)
                .notificationList(isRefresh ? 0 : offset, pageSize, isRefresh ? null : ts)
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<PageResult<Notification>>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<PageResult<Notification>>() {
                    @Override
                    protected void onSucceed(PageResult<Notification> result) {
                        if (isRefresh) {
                            // The old items are dropped only once the new first page has arrived,
                            // so a failed refresh keeps the current list.
                            mDataList.clear();
                            ts = result.getTs();
                            // Every successful refresh also marks all notifications read on the
                            // server.
                            readAll();
                        }
                        List<Notification> list = result.getList();
                        // NotificationItem.buildItems appends the page's notifications to
                        // mDataList as grouped items.
                        NotificationItem.buildItems(mDataList, list);
                        // More pages are assumed while a page comes back full. Example: with
                        // pageSize 20, a page of 20 keeps load-more on, while a page of 13 ends
                        // it.
                        finishLoadMore(list.size() >= pageSize);
                        itemAdapter.notifyDataSetChanged();
                        loadResult(true);
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // Load-more stops after a failure, and the message is shown as a toast.
                        finishLoadMore(false);
                        toast(msg);
                        loadResult(false);
                    }
                });
    }

    private void loadUnreadCount() {
        serviceManager.provideApi(NotificationApi.class)
                .unreadCount()
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<UnreadCount>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<UnreadCount>() {
                    @Override
                    protected void onSucceed(UnreadCount count) {
                        for (DynamicHeadView view : headViews) {
                            // A null count leaves the headers showing their previous value.
                            if (count != null) {
                                view.setFollowCount(count.followCount);
                            }
                        }
                    }
                });
    }

    /**
     * Opening the tab marks every notification read on the server.
     */
    private void readAll() {
        // Has no main-thread hop and no callbacks, so its result and any failure are ignored.
        serviceManager.provideApi(NotificationApi.class)
                .readAll()
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<Void>handleResult1())
                .subscribe(new LoadingSubscriber<Void>());
    }

    private void delete(NotificationItem item) {
        serviceManager.provideApi(NotificationApi.class)
                .delete(item.notification.id)
                .subscribeOn(Schedulers.io())
                .compose(RxResultHandler.<Void>handleResult1())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(getContext(), true) {
                    @Override
                    protected void onSucceed(Void data) {
                        // The index is looked up when the delete succeeds, because the list may
                        // have been refreshed while the request ran. If the item is gone, nothing
                        // changes.
                        int index = mDataList.indexOf(item);
                        if (index >= 0) {
                            NotificationItem.removeAt(mDataList, index);
                            itemAdapter.notifyDataSetChanged();
                            loadResult(true);
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * A notification on a moment opens its detail (at the comments for types 5 and 6); the others
     * open the home page of the user who triggered it.
     */
    private void openItem(Notification notification) {
        if (notification.moment != null) {
            // The moment's own id is used when present, with the notification's momentId as the
            // fallback.
            String momentId = notification.moment.id != null ? notification.moment.id : notification.momentId;
            if (notification.type == 5 || notification.type == 6) {
                RouteProxy.openMomentCommentDetail(this, momentId, notification.moment.type, null, REQ_DETAIL);
            } else {
                RouteProxy.openMomentDetailForResult(this, momentId, notification.moment.type, null, REQ_DETAIL);
            }
        } else if (notification.triggerUser != null && notification.triggerUser.id != null) {
            // Without a trigger user id, the click does nothing.
            RouteProxy.openFriendHomeForResult(this, notification.triggerUser.id, REQ_FRIEND);
        }
    }

    /**
     * Shared by the holders: the avatar (user id kept under the avatar's id) and the follow
     * button (tag = NotificationItem).
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_profile) {
            // The user id is stored as a tag under the avatar view's id as key. Only a Long opens
            // the home page.
            Object userId = v.getTag(v.getId());
            if (userId instanceof Long) {
                RouteProxy.openFriendHomeForResult(this, (Long) userId, REQ_FRIEND);
            }
        } else if (v.getId() == R.id.tv_action && v.getTag() instanceof NotificationItem) {
            User user = ((NotificationItem) v.getTag()).notification.triggerUser;
            // Example: a followState of 1 sends follow. A true result sets 3, and false or null
            // sets 2. A state of 3 sends unfollow and sets 1 on success. Any other state, or null,
            // does nothing.
            if (user.followState != null && user.followState == 1) {
                followRepository.follow(user.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingSubscriber<Boolean>() {
                            @Override
                            protected void onSucceed(Boolean followed) {
                                // The change is made on the shared User object, and the full
                                // redraw shows it in the row that holds it.
                                user.followState = followed != null && followed ? 3 : 2;
                                itemAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onFailed(String msg) {
                                toast(msg);
                            }
                        });
            } else if (user.followState != null && user.followState == 3) {
                followRepository.unfollow(user.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoadingSubscriber<Void>() {
                            @Override
                            protected void onSucceed(Void data) {
                                user.followState = 1;
                                itemAdapter.notifyDataSetChanged();
                            }

                            @Override
                            protected void onFailed(String msg) {
                                toast(msg);
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled requests change the follow request count or follow states.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQ_APPLYING || requestCode == REQ_FRIEND)) {
            onRefresh();
        }
    }
}
