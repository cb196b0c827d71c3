package com.velmerex.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmerex.data.local.TimeUtil;
import com.velmerex.message.R;
import com.velmerex.uiview.ProfileView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the recent-contacts list: last message, nickname, time, unread state and avatar.
 */
public class RecentContactViewHolder extends BaseViewHolder<RecentContact> {

    private ProfileView avatarView;
    private TextView nicknameText;
    private TextView timeText;
    private TextView messageText;
    private TextView unreadCountText;

    private ImageView muteIcon;

    private View unreadIcon;

    public RecentContactViewHolder(ViewGroup container) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_message_list, container, false));
    }

    @Override
    public void initView(int type) {
        avatarView = (ProfileView) findView(R.id.iv_avatar);
        muteIcon = (ImageView) findView(R.id.iv_mute);
        unreadIcon = findView(R.id.unread_icon);

        messageText = (TextView) findView(R.id.tv_message);
        nicknameText = (TextView) findView(R.id.tv_nickname);
        timeText = (TextView) findView(R.id.tv_time);
        unreadCountText = (TextView) findView(R.id.tv_unread_count);
    }

    @Override
    public void bindData(final int position, final RecentContact item, int type) {
        // Image messages show a fixed label instead of their content.
        if (item.getMsgType() == MsgTypeEnum.image) {
            messageText.setText("[图片]");
        } else {
            messageText.setText(item.getContent());
        }
        final String userId = item.getContactId();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
        // When the contact's user info is not cached, only the message text is set. A fetch is
        // started, and on success the row is bound again with the same position and item. Failures
        // and exceptions leave the other views as they were.
        if (nimUserInfo == null) {
            List<String> idArray = new ArrayList<>();
            idArray.add(userId);

            NIMClient.getService(UserService.class).fetchUserInfo(idArray)
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onUserInfoFetched((List<NimUserInfo>) o);

                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }

                        public void onUserInfoFetched(List<NimUserInfo> aList) {
                            bindData(position, item, type);
                        }

                    });
        } else {
            String userName = nimUserInfo.getName();
            nicknameText.setText(userName);
            boolean isNotice = NIMClient.getService(FriendService.class).isNeedMessageNotify(userId);
            String distanceTimeString = TimeUtil.getTimeShowString(item.getTime(), false);
            timeText.setText(distanceTimeString);
            Integer count = item.getUnreadCount();
            unreadCountText.setText(String.valueOf(count));
            // With notifications on, the numeric unread badge is shown unless the count is 0. When
            // muted, the mute icon and a plain dot replace the number, and the dot appears only
            // for a nonzero count.
            if (isNotice) {
                muteIcon.setVisibility(View.GONE);
                unreadIcon.setVisibility(View.GONE);
                if (count == 0) {
                    unreadCountText.setVisibility(View.GONE);
                } else {
                    unreadCountText.setVisibility(View.VISIBLE);
                }
            } else {
                muteIcon.setVisibility(View.VISIBLE);
                unreadCountText.setVisibility(View.GONE);
                if (count == 0) {
                    unreadIcon.setVisibility(View.GONE);
                } else {
                    unreadIcon.setVisibility(View.VISIBLE);
                }
            }
            String avatarUrl = nimUserInfo.getAvatar();
            // A null avatar URL leaves whatever image the view already shows.
            if (avatarUrl != null) {
                avatarView.setImageUrl(avatarUrl);
            }
        }


    }

}
