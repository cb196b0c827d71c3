/*
 * Runs a one-to-one NIM chat with chatAccount: it loads local history page by page, appends
 * messages that arrive or are sent, and enforces a reply limit of three counted sends before the
 * other side answers. onCreate first pulls the start of the cloud history to seed sentCount and
 * receivedCount, then loads the first local page. Older pages are prepended on refresh until a
 * short page sets noMoreHistory. appendMessages keeps the counters current, and each item records
 * whether it starts a five-minute time group and that group's time.
 */
package com.velmerex.message.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.uiview.rv.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.message.R;
import com.velmerex.message.adapter.MessageTextMeViewHolder;
import com.velmerex.message.adapter.MessageTextOtherViewHolder;
import com.velmerex.message.view.item.MessageItem;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseRefreshListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route("MessageRoomFragment")
public class MessageRoomFragment extends BaseRefreshListFragment<MessageItem> {
    @InjectParam
    String chatAccount;

    /**
     * Set once a page returns fewer than pageSize messages, after which needRefresh returns false.
     */
    boolean noMoreHistory = false;
    Integer pageSize = 20;

    /**
     * Counters behind the reply limit, seeded by loadHistory and raised by appendMessages for each
     * incoming message and each outgoing one without a local extension.
     */
    Integer receivedCount = 0;
    Integer sentCount = 0;

    boolean localOnly = false; //为 true 时不拉取历史统计，也不跳转对方主页

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters and the empty list must exist before loadHistory, which uses chatAccount and
        // later reads mDataList.
        Router.injectParams(this);
        mDataList = new ArrayList<>();
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this P2P session as the one in view while resumed; onPause clears it with the none
        // account and session type.
        NIMClient.getService(MsgService.class).setChattingAccount(chatAccount, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
    }

    /**
     * loadHistory reads this flag during onCreate, so it must be set before onCreate to affect the
     * counters; the profile tap reads it at tap time.
     */
    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
    }

    /**
     * Keeps only messages whose session id equals chatAccount; a batch with none is ignored, so
     * appendMessages never gets an empty list from here.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            List<IMMessage> msgList = new ArrayList<>();
            for (int i = 0; i < messages.size(); i++) {
                IMMessage msg = messages.get(i);
                if (msg.getSessionId().equals(chatAccount)) {
                    msgList.add(msg);
                }
            }
            if (!msgList.isEmpty()) {
                appendMessages(msgList);
                scrollToBottom();
            }
        }
    };


    @Override
    public List<MessageItem> getDataList() {
        //不提供本地缓存数据
        return null;
    }


    /**
     * Resends an existing message from the retry tap; the adapter redraws at once and again on
     * success or failure, so the shown send status is refreshed.
     */
    void sendMessage2(IMMessage message) {
        RequestCallback<Void> resCallback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(resCallback);
        itemAdapter.notifyDataSetChanged();//先显示
    }

    void sendTextMessage(String msgText) {
        // Example: with receivedCount 0 and sentCount 3 the text is dropped and the limit-reached
        // notice is saved again; any received message lifts the block.
        if (receivedCount == 0 && sentCount >= 3) {
            showReplyLimitWarning();
            return;
        }

        IMMessage message = MessageBuilder.createTextMessage(chatAccount, SessionTypeEnum.P2P, msgText);
        // Both success and failure append the message, which raises sentCount, before
        // showReplyLimitWarning checks the new count; an exception appends nothing.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                addMessage(message);
                scrollToBottom();
                showReplyLimitWarning();
            }

            @Override
            public void onFailed(int i) {
                Log.e("MessageRoomFragment", "发送消息失败" + String.valueOf(i));
                addMessage(message);//先显示
                scrollToBottom();
                showReplyLimitWarning();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("MessageRoomFragment", "发送消息异常" + throwable.getLocalizedMessage());
            }
        });
    }


    /**
     * Saves a local notice into the session after the first counted send with nothing received,
     * and again at the third or later; the local extension marks each notice and unread counting
     * is off for it.
     */
    void showReplyLimitWarning() {
        if (receivedCount == 0 && sentCount == 1) {
            //向对方发了第一条消息
            IMMessage msg = MessageBuilder.createTextMessage(chatAccount, SessionTypeEnum.P2P, "对方回复你之前，可发送3条消息");
            Map<String, Object> localExtension = new HashMap<>();
            localExtension.put("warningMessage", "对方回复你之前，可发送3条消息");
            msg.setLocalExtension(localExtension);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            msg.setConfig(config);

            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        } else if (receivedCount == 0 && sentCount >= 3) {
            //已经发完了三条
            IMMessage msg = MessageBuilder.createTextMessage(chatAccount, SessionTypeEnum.P2P, "对方回复你之后，可继续发送消息");
            Map<String, Object> localExtension = new HashMap<>();
            localExtension.put("warningMessage", "对方回复你之后，可继续发送消息");
            msg.setLocalExtension(localExtension);
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = false;
            msg.setConfig(config);

            NIMClient.getService(MsgService.class).saveMessageToLocal(msg, true);
        }

    }

    //计算一下已经发了多少条之后再加载聊天记录
    void loadHistory() {
        // Counts of 1 each keep the send block, the notices and the first-message tip from ever
        // triggering, since each needs one counter at 0.
        if (localOnly) {
            receivedCount = 1;
            sentCount = 1;
            requestData(false, 0, 0);
            return;
        }

        // An empty message with time 0 anchors the pull; up to 10 messages from that point toward
        // newer ones are requested and counted by direction.
        IMMessage lastMessage = MessageBuilder.createEmptyMessage(chatAccount, SessionTypeEnum.P2P, 0);
        RequestCallback<List<IMMessage>> callback = new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                //拿到list 统计一下
                for (int i = 0; i < messages.size(); i++) {
                    IMMessage msg = messages.get(i);
                    if (msg.getDirect() == MsgDirectionEnum.Out) {
                        sentCount++;
                    } else {
                        receivedCount++;
                    }
                }
                // On failure or exception of the pull, history is still loaded with the counters
                // as they are.
                requestData(false, 0, 0);

                Log.d("MessageRoomFragment", "获取到的 oldestSendMessageCount:" + sentCount + "oldestReceivedCount:" + receivedCount);
            }

            @Override
            public void onFailed(int i) {
                requestData(false, 0, 0);
            }

            @Override
            public void onException(Throwable throwable) {
                requestData(false, 0, 0);
            }
        };
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(lastMessage, 0, 10, QueryDirectionEnum.QUERY_NEW, false).setCallback(callback);
    }

    @Override
    public void requestData(boolean loadMore, int offset, int limit) {
        // The offset and limit arguments are ignored; page size comes from pageSize and position
        // from the anchor below.
        IMMessage lastMessage;
        // The anchor is the oldest item shown, at index 0, so each page continues further back; an
        // empty list uses an empty message with time 0.
        if (mDataList.isEmpty()) {
            lastMessage = MessageBuilder.createEmptyMessage(chatAccount, SessionTypeEnum.P2P, 0);
        } else {
            lastMessage = mDataList.get(0).message;
        }

        RequestCallback<List<IMMessage>> callback = new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                // Example: with pageSize 20, a page of 12 sets noMoreHistory; a page of exactly 20
                // leaves it clear, so one more query may return 0 messages.
                if (messages.size() < pageSize) {
                    noMoreHistory = true;
                }
                Log.d("MessageRoomFragment", "获取IM 历史记录个数" + String.valueOf(messages.size()));
                prependMessages(messages);
                // Only the first load scrolls to the end; a refresh does not scroll.
                if (!loadMore) {
                    scrollToBottom();
                }
            }

            @Override
            public void onFailed(int i) {
                loadResult(false);
            }

            @Override
            public void onException(Throwable throwable) {
                loadResult(false);
            }
        };

        NIMClient.getService(MsgService.class).queryMessageListEx(lastMessage, QueryDirectionEnum.QUERY_OLD, pageSize, true).setCallback(callback);
    }

    void scrollToBottom() {
        mRecyclerView.scrollToPosition(itemAdapter.getItemCount() - 1);
    }

    void addMessage(IMMessage message) {
        List<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        appendMessages(messages);
    }


    void prependMessages(List<IMMessage> messages) {
        // Grouping restarts from 0, so a page's first message starts a group. Example: times
        // 10:00, 10:03, 10:06, 10:12 give headers at 10:00, 10:06 and 10:12, since 10:03 is under
        // five minutes after 10:00; progress holds 10:00, 10:00, 10:06, 10:12.
        long localStamp = 0;

        List<MessageItem> list = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            IMMessage msg = messages.get(i);

            MessageItem item = new MessageItem();
            item.message = msg;
            if (msg.getTime() - localStamp < DateUtils.MINUTE_IN_MILLIS * 5) {
                item.selected = false;
            } else {
                item.selected = true;
                localStamp = msg.getTime();
            }

            item.progress = localStamp;


            list.add(item);
        }

        // The page goes in front of what was shown, and the range notification matches those first
        // list.size() positions.
        mDataList.addAll(0, list);//添加到最开始
        loadResult(true);

        itemAdapter.notifyItemRangeInserted(0, list.size());
    }


    void appendMessages(List<IMMessage> messages) {
        IMMessage lastMessage = messages.get(messages.size() - 1);
        // localStamp starts at the last header time already in the list, so a message here is
        // marked only if it is 5 or more minutes later than that.
        long localStamp = 0;
        if (lastMessage != null && !mDataList.isEmpty()) {
            localStamp = (long) mDataList.get(mDataList.size() - 1).progress;
        }


        for (int i = 0; i < messages.size(); i++) {
            IMMessage msg = messages.get(i);

            MessageItem item = new MessageItem();
            item.message = msg;

            //若是发给对方的，则累加
            if (msg.getDirect() == MsgDirectionEnum.Out) {
                if (msg.getLocalExtension() == null) { //不是刚刚提示的
                    sentCount++;
                }
            } else {
                receivedCount++;
            }

            // Same five-minute rule as prependMessages: a message under five minutes after the
            // current header joins its group and copies that header's time into progress.
            if (msg.getTime() - localStamp < DateUtils.MINUTE_IN_MILLIS * 5) {
                item.selected = false;
            } else {
                item.selected = true;
                localStamp = msg.getTime();
            }

            item.progress = localStamp;


            mDataList.add(item);
        }

        loadResult(true);
        itemAdapter.notifyDataSetChanged();

    }


    @Override
    public boolean needRefresh() {
        return !noMoreHistory;
    }


    @Override
    protected int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder<MessageItem> getViewHolder(Context context, ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The item at this position and its direction decide the layout once for this holder.
        MessageItem item = mDataList.get(viewType);
        MsgDirectionEnum direction = item.message.getDirect();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile taps open the sender's home unless localOnly; the account string is
                // parsed with Long.decode, so it must be numeric.
                if (view.getId() == R.id.profile) {
                    if (!localOnly) {
                        RouteProxy.openFriendHome(getContext(), Long.decode(item.message.getFromAccount()), 0);
                    }
                } else if (view.getId() == R.id.iv_photo) {
                    //查看图片
                    ImageAttachment imageAttachment = (ImageAttachment) item.message.getAttachment();
                    // Image taps show the attachment's url, mapped through ConfigManager, in a
                    // ViewImage dialog; the cast expects the tapped item to carry an
                    // ImageAttachment.
                    List<String> images = new ArrayList<>();
                    images.add(ConfigManager.get().getImageUrl(imageAttachment.getUrl()));
                    DialogFragment frag = (DialogFragment) Router.build("ViewImage")
                            .with("type", 3)
                            .with("fileList", images)
                            .getFragment(getActivity());
                    frag.show(getChildFragmentManager(), "ViewImage");

                } else {
                    //重发
                    sendMessage2(item.message);
                }
            }
        };

        if (direction == MsgDirectionEnum.Out) {
            holder = new MessageTextMeViewHolder(parent, clickListener);
        } else {
            holder = new MessageTextOtherViewHolder(parent, clickListener);

            MessageTextOtherViewHolder otherHolder = (MessageTextOtherViewHolder) holder;
            // Example: with nothing sent and receivedCount 3, only the incoming item at position 2
            // gets the tip, which is the last incoming message when the list holds just those
            // three.
            if (sentCount == 0 && receivedCount == viewType + 1) {//自己未发过消息时，在对方最后一条消息处提示
                otherHolder.tipMessage = "若无回复，对方最多能发3条私信给你";
            } else {
                otherHolder.tipMessage = null;
            }
        }
        // The layout and listener belong to the item at this position now; once older history
        // shifts positions a pooled holder of this type would show another item, so none is reused.
        holder.setIsRecyclable(false);

        return holder;
    }


}
