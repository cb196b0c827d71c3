/*
 * View holder for a message row sent by the local user. It inflates item_message_text_me, looks up
 * the sender's profile through the NIM UserService, and binds text, avatar, send status, a warning
 * or blacklist tip, and an optional timestamp. initView must run before bindData, since bindData
 * writes into the views it finds. One click listener supplied by the caller is attached to both
 * the avatar and the resend icon.
 */
package com.velmerex.message.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmerex.data.local.TimeUtil;
import com.velmerex.message.R;
import com.velmerex.message.view.item.MessageItem;
import com.velmerex.uiview.ProfileView;

public class MessageTextMeViewHolder extends BaseViewHolder<MessageItem> {

    TextView contentText;
    TextView timeText;
    TextView tipText;
    ProfileView avatarView;
    ProgressBar sendingProgress;
    ImageView resendIcon;
    LinearLayout contentLayout;

    View.OnClickListener clickListener;

    public MessageTextMeViewHolder(ViewGroup container, View.OnClickListener listener) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_message_text_me, container, false));
        clickListener = listener;
    }

    @Override
    public void initView(int type) {
        timeText = (TextView) findView(R.id.tv_message_time);
        contentText = (TextView) findView(R.id.tv_message);
        avatarView = (ProfileView) findView(R.id.profile);
        sendingProgress = (ProgressBar) findView(R.id.progress_bar);
        resendIcon = (ImageView) findView(R.id.iv_resend);
        tipText = (TextView) findView(R.id.tv_tip);
        contentLayout = (LinearLayout) findView(R.id.message_content);

        // Both views share one listener, which has to tell them apart by the clicked view.
        avatarView.setOnClickListener(clickListener);
        resendIcon.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(int position, MessageItem item, int type) {
        final IMMessage message = item.message;
        contentText.setText(item.message.getContent());
        //设置头像
        String fromAccount = item.message.getFromAccount();
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
        // Everything after setting the text happens only when user info is found; with null, the
        // status, tip and time views are left untouched.
        if (nimUserInfo != null) {
            Log.e("MessageTextMeViewHolder", "拉取用户成功" + nimUserInfo.toString());
            String avatarUrl = nimUserInfo.getAvatar();
            if (avatarUrl != null) {
                avatarView.setImageUrl(avatarUrl);
            }
            Log.d("MessageTextMeViewHolder", item.message.getStatus().toString());
            // Every listed status sets both views, so a reused holder does not keep the previous
            // row's state; any other status leaves them as they were.
            switch (item.message.getStatus()) {
                case fail:
                    //发送失败 显示重发按钮
                    resendIcon.setVisibility(View.VISIBLE);
                    sendingProgress.setVisibility(View.GONE);
                    break;
                case sending:
                    //发送中 显示发送菊花图
                    resendIcon.setVisibility(View.GONE);
                    sendingProgress.setVisibility(View.VISIBLE);
                    break;
                case success:
                    //发送成功 两项都隐藏哦
                    resendIcon.setVisibility(View.GONE);
                    sendingProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // A local extension takes priority over the blacklist check: its warningMessage value,
            // cast to String, replaces the whole content bubble in the tip line.
            if (message.getLocalExtension() != null) {
                String warningMessage = (String) message.getLocalExtension().get("warningMessage");
                contentLayout.setVisibility(View.GONE);
                tipText.setText(warningMessage);
                tipText.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                if (item.message.isInBlackList()) {
                    tipText.setText("由于对方的设置，你不能发送消息");
                    tipText.setVisibility(View.VISIBLE);
                } else {
                    tipText.setVisibility(View.GONE);
                }
            }

            // The timestamp shows only for selected items, formatted by TimeUtil from the message
            // time with its flag false.
            if (item.selected) {
                this.timeText.setVisibility(View.VISIBLE);
                String distanceTimeString = TimeUtil.getTimeShowString(item.message.getTime(), false);
                this.timeText.setText(distanceTimeString);
            } else {
                this.timeText.setVisibility(View.GONE);
            }


        }

    }
}
