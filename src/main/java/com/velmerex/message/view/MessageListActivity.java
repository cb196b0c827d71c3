/*
 * Lists the user's recent one-to-one chat sessions from the NIM message service, leaving out
 * contacts on the blacklist. The list reloads on create, on every resume, after a deletion and
 * whenever the SDK reports a change to recent sessions. Those change reports come through an
 * observer registered in onCreate and removed in onDestroy. Every reload goes through requestData,
 * which rebuilds mDataList and then notifies the adapter. Tapping a row opens its chat room, and
 * long-pressing a row opens a popup that deletes the session.
 */
package com.velmerex.message.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.ScreenUtils;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.message.R;
import com.velmerex.message.adapter.RecentContactViewHolder;
import com.velmerex.message.popup.MessageDeletePopup;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.AbstractRefreshListActivity;

import java.util.List;

import javax.inject.Inject;

@Route("MessageList")
public class MessageListActivity extends AbstractRefreshListActivity<RecentContact> {

    @Inject
    ServiceManager serviceManager;

    @Inject
    DataUtils dataUtils;

    /**
     * Created and registered at most once per instance because of the null check in onCreate. The
     * same reference must reach onDestroy so the SDK can unregister it.
     */
    Observer<List<RecentContact>> messageObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("私信");
        refreshMessages();
        if (messageObserver == null) {
            messageObserver = new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> recentContacts) {
                    Log.d("MessageListActivity", "收到新消息");
                    // The list delivered with the event is ignored, and the full recent list is
                    // queried again, so the filtering logic lives in one place.
                    refreshMessages();
                }
            };
            // Passing true subscribes; onDestroy passes false with the same observer to
            // unsubscribe.
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);
        }

        itemAdapter.setOnItemClickListener((v, position) -> {
            // The position indexes mDataList, which lines up with the adapter rows because both
            // are refreshed together in handleRecentContacts.
            RouteProxy.openMessageRoom(this, mDataList.get(position).getContactId());
        });

        // The entry is taken at long-press time, so a refresh while the popup is open cannot change
        // which session is deleted.
        itemAdapter.setOnItemLongClickListener((v, position) -> {
            RecentContact recentContact = mDataList.get(position);
            MessageDeletePopup popup = new MessageDeletePopup(this);
            popup.setDeleteText("删除私信记录");
            popup.setDeleteClickListener(v1 -> {
                popup.dismiss();

                //清除消息
                // Removes the session from the recent list, then its stored P2P messages.
                // mDataList is not edited locally, so the refresh below is what drops the row.
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), SessionTypeEnum.P2P);
                refreshMessages();
            });
            // Places the popup relative to the screen centre, offset by two dimension resources.
            // For example, on a 1080 px wide screen with a 130 px offset, x = 540 − 130 = 410.
            popup.showPopupWindow(ScreenUtils.getScreenWidth((Context) this) / 2 - getResources().getDimensionPixelOffset(R.dimen.dp_750_90),
                    ScreenUtils.getScreenHeight(this) / 2 - getResources().getDimensionPixelOffset(R.dimen.dp_750_42));
        });
    }

    /**
     * The paging arguments are fixed because requestData ignores them.
     */
    void refreshMessages() {
        requestData(true, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate on first start as well, so the list is queried twice when the
        // screen opens.
        requestData(true, 0, 0);
    }

    @Override
    public List<RecentContact> getDataList() {
        // No initial list is supplied here; rows only come from the query in requestData.
        return null;
    }

    @Override
    public BaseViewHolder<RecentContact> getViewHolder(Context context, ViewGroup parent, int type) {
        return new RecentContactViewHolder(parent);
    }

    @Override
    public void requestData(boolean isRefresh, int page, int limit) {
        // The query is asynchronous and always returns every recent session, so isRefresh, page
        // and limit have no effect.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                // recents参数即为最近联系人列表（最近会话列表）
                handleRecentContacts(code, recents, e);
            }

            public void handleRecentContacts(int code, List<RecentContact> recents, Throwable e) {
                // Only code 200 updates the screen. On any other code, mDataList and the adapter
                // are left alone, so the previous rows stay visible.
                if (code == 200) {
                    Log.d("requestData", String.valueOf(recents.size()));
                    // Clearing first makes each result replace the rows instead of appending
                    // duplicates.
                    mDataList.clear();
                    for (int i = 0; i < recents.size(); i++) {
                        RecentContact recentContact = recents.get(i);
                        // Each contact is checked separately. For example, 5 recent sessions with
                        // 1 blacklisted contact produce 4 rows.
                        boolean inBlackList = NIMClient.getService(FriendService.class).isInBlackList(recentContact.getContactId());
                        if (!inBlackList)
                            mDataList.add(recentContact);
                    }

                    loadResult(true);
                    // Called only after the list is fully rebuilt, so the adapter never sees a
                    // half-filled list.
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
