/*
 * View holder for a message row from another user, showing either text in a bubble or an image
 * attachment. bindData fills avatar, status icons, content and timestamp from the MessageItem. It
 * then shows whatever tipMessage holds, which callers set on the holder before binding or change
 * later through showTip. The caller's click listener is shared by the avatar, the resend icon and
 * the photo.
 */
package com.velmerex.message.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranedex.uiview.rv.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmerex.data.local.TimeUtil;
import com.velmerex.message.R;
import com.velmerex.message.view.item.MessageItem;
import com.velmerex.uiview.ProfileView;
import com.velmerex.uiview.imageView.TagNetworkImageView;

public class MessageTextOtherViewHolder extends BaseViewHolder<MessageItem> {

    TextView contentText;
    TextView timeText;
    TextView tipText;
    ProfileView avatarView;
    ProgressBar sendingProgress;
    ImageView resendIcon;

    TagNetworkImageView photoView;

    ImageView bubbleBackground;

    /**
     * Read at the end of each bindData; null hides the tip line, so a caller must clear it for
     * rows that need no tip.
     */
    public String tipMessage;
    /**
     * 点击事件的监听者
     */
    View.OnClickListener clickListener;


    public MessageTextOtherViewHolder(ViewGroup container, View.OnClickListener listener) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_message_text_other, container, false));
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
        photoView=(TagNetworkImageView) findView(R.id.iv_photo);
        bubbleBackground = (ImageView) findView(R.id.bubble_bg);

        avatarView.setOnClickListener(clickListener);
        resendIcon.setOnClickListener(clickListener);
        photoView.setOnClickListener(clickListener);

    }

    @Override
    public void bindData(int position, MessageItem item, int type) {
        contentText.setText(item.message.getContent());

        //设置头像
        final IMMessage message = item.message;
        String fromAccount = message.getFromAccount();
        NimUserInfo nimUserInfo  = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
        // Null user info or a null avatar URL leaves the avatar as it was, without an error.
        String avatarUrl = nimUserInfo == null ? null : nimUserInfo.getAvatar();
        if (avatarUrl != null) {
            avatarView.setImageUrl(avatarUrl);
        }

        Log.d("MessageViewHolder",message.getStatus().toString());
        switch (message.getStatus()) {

            case fail:
                resendIcon.setVisibility(View.VISIBLE);
                sendingProgress.setVisibility(View.GONE);
                break;
            // sending has no break and falls into success, so both icons end hidden for either
            // status.
            case sending:
                resendIcon.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.GONE);
            case success:
                //发送成功 两项都隐藏哦
                resendIcon.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //如果发送的是图片，那么显示图片，不显示文字
        if (message.getMsgType() == MsgTypeEnum.image) {
            // The attachment is cast to ImageAttachment and its URL is loaded into photoView, with
            // the bubble background hidden so the photo stands alone. The other branch restores
            // text and bubble for reused holders.
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            photoView.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            photoView.setImageUrl(attachment.getUrl());
            bubbleBackground.setVisibility(View.GONE);
        } else {
            photoView.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            bubbleBackground.setVisibility(View.VISIBLE);
        }


        // Timestamp only for selected items, formatted by TimeUtil from the message time.
        if (item.selected) {
            this.timeText.setVisibility(View.VISIBLE);
            String distanceTimeString = TimeUtil.getTimeShowString(item.message.getTime(), false);
            this.timeText.setText(distanceTimeString);
        } else {
            this.timeText.setVisibility(View.GONE);
        }
        showTip(tipMessage);
    }

    public void showTip(String tipMsg){
        // Null hides the tip line, and any non-null string is shown. Being public, this lets a
        // caller change the tip without rebinding.
        if (tipMsg == null) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(tipMsg);
            tipText.setVisibility(View.VISIBLE);
        }

    }
}
