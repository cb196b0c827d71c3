/*
 * Profile header body with follow, fan and footprint counters, a personal info block, a message
 * icon and a follow-state action button for other users. setSelf picks the mode, bindDetail fills
 * the counters and the action button from a UserDetail, and onClick forwards taps to the
 * HeadEventListener. Call setSelf(false) before bindDetail, because the counters' enabled state
 * and the action button are set only while self is false.
 */
package com.velmerex.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedex.uiview.drawable.shape.ShapeBuilder;
import com.velmerex.data.local.AlphaUtils;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.service.route.RouteProxy;

import java.util.Locale;

public class MineHeadView extends LinearLayout implements View.OnClickListener {
    private TextView followCountText;
    private TextView fansCountText;
    private TextView actionText;
    private ImageView sendMsgIcon;
    private ViewGroup followLayout;
    private ViewGroup fansLayout;
    private ViewGroup actionLayout;
    private View actionContainer;
    private View actionIcon;
    private View bgLayout;
    private View divisionView;
    private View footprintLayout;
    private TextView footprintText;

    private PersonalInfoBigView personalInfoView;

    private HeadEventListener eventListener;
    private int headHeight;

    /**
     * Starts true, so until setSelf(false) runs, bindDetail skips the friend branch.
     */
    private boolean self = true;

    public MineHeadView(Context context) {
        super(context);
        initView(context);
    }

    public MineHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_mainpage_head, this);
        setOrientation(LinearLayout.VERTICAL);

        followCountText = (TextView) findViewById(R.id.tv_follow_numbers);
        followCountText.getPaint().setFakeBoldText(true);
        fansCountText = (TextView) findViewById(R.id.tv_fans_numbers);
        fansCountText.getPaint().setFakeBoldText(true);
        actionText = (TextView) findViewById(R.id.tv_action);
        actionText.getPaint().setFakeBoldText(true);
        divisionView = findViewById(R.id.view_division);
        sendMsgIcon = (ImageView) findViewById(R.id.iv_send_msg);
        followLayout = findViewById(R.id.layout_follow);
        fansLayout = findViewById(R.id.layout_fans);
        actionLayout = findViewById(R.id.layout_action);
        actionContainer = findViewById(R.id.ll_action);
        actionIcon = findViewById(R.id.iv_action);
        footprintLayout = findViewById(R.id.ll_footprint);
        footprintText = (TextView) findViewById(R.id.tv_footprint);

        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        actionContainer.setOnClickListener(this);
        // bindDetail later replaces this listener with a direct action on the same icon.
        sendMsgIcon.setOnClickListener(this);

        bgLayout = findViewById(R.id.fl_bg);

        personalInfoView = (PersonalInfoBigView) findViewById(R.id.personal_big_view);
        // Any tap on the info block calls gotoEditInfo, which does nothing unless the listener
        // overrides it.
        personalInfoView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.gotoEditInfo();
            }
        });

        headHeight = getResources().getDimensionPixelOffset(R.dimen.dp_750_188);
    }

    public void setSelf(boolean self) {
        this.self = self;
        personalInfoView.setSelf(self);

        // The action button shows only on other users' profiles, and the footprint counter only on
        // the user's own profile.
        actionContainer.setVisibility(self ? GONE : VISIBLE);
        footprintLayout.setVisibility(self ? VISIBLE : GONE);
    }

    public void setChatViewVisibly(int vis){
        sendMsgIcon.setVisibility(vis);
    }


    public void setData(UserDetail info) {
        bindDetail(info, false);
    }

    public void setFansAndFollowHidden(UserDetail info){
        // Both counters and their divider are hidden only when tagId equals one of these two
        // values. Other values restore nothing, and a null tagId throws.
        if (info.tagId.equals("100001") || info.tagId.equals("100002")) {
            followLayout.setVisibility(GONE);
            fansLayout.setVisibility(GONE);
            divisionView.setVisibility(GONE);
        }
    }

    public void bindDetail(UserDetail userInfo, boolean showLoveBubble) {
        personalInfoView.bindData(userInfo, showLoveBubble);
        // Replaces the listener set in initView, so from the first bind a tap on the message icon
        // opens the room for this user's id and sendMsg is not called.
        sendMsgIcon.setOnClickListener(v -> RouteProxy.openMessageRoom(getContext(), userInfo.id.toString()));
        // A null count leaves the text from the previous bind or from the layout in place.
        if (userInfo.idolCount != null) {
            // Counts above 99999 are shown in ten-thousands by integer division plus the suffix:
            // 123456 shows as 12 with the suffix, and 99999 prints in full.
            if (userInfo.idolCount > 99999) {
                followCountText.setText(String.format(Locale.CHINA, "%d万", userInfo.idolCount / 10000));
            } else {
                followCountText.setText(String.valueOf(userInfo.idolCount));
            }
        }
        if (userInfo.fansCount != null) {
            if (userInfo.fansCount > 99999) {
                fansCountText.setText(String.format(Locale.CHINA, "%d万", userInfo.fansCount / 10000));
            } else {
                fansCountText.setText(String.valueOf(userInfo.fansCount));
            }
        }
        // A null footprint is shown as 0.
        footprintText.setText(String.valueOf(userInfo.footprint != null ? userInfo.footprint : 0));

        if (!self && userInfo instanceof Friend) {
            Friend friendInfo = (Friend) userInfo;
            // The counters stay usable unless the account is private and the follow state is known
            // and not 3; for example, a private account with followState 1 disables both.
            boolean isFriend = !friendInfo.privateAccount || userInfo.followState == null || userInfo.followState == 3;
            followLayout.setEnabled(isFriend);
            fansLayout.setEnabled(isFriend);
            // setEnabled does not pass down to children, so each child is set too, keeping its
            // state-based look in step with its parent.
            for (int i = 0; i < followLayout.getChildCount(); i++) {
                followLayout.getChildAt(i).setEnabled(isFriend);
            }
            for (int i = 0; i < fansLayout.getChildCount(); i++) {
                fansLayout.getChildAt(i).setEnabled(isFriend);
            }

            updateFollowButton(friendInfo);
        }
    }

    private void updateFollowButton(Friend friend) {
        // Both states must be known; otherwise the whole action button is hidden.
        if (friend.followState != null && friend.followedState != null) {
            int textColor = Color.WHITE;
            // Default colors are white text on a background that AlphaUtils builds from 40 and
            // #333333; the branches below override them where needed.
            int bgColor = Color.parseColor(AlphaUtils.getColor(40, "#333333"));
            String text = "";
            boolean showIcon = false;

            // A blocked user gets the unblock label whatever the follow state is.
            if (friend.black) {
                text = "移出黑名单";
            } else {

                // followState 1 gets the link-color background, while 2 and 3 get a text color
                // built from 70 and #FFFFFF. Any other value leaves the label empty with the
                // default colors.
                switch (friend.followState) {
                    case 1:
                        text = "关注";
                        bgColor = getResources().getColor(R.color.text_link_color);
                        break;
                    case 2:
                        text = "已申请";
                        textColor = Color.parseColor(AlphaUtils.getColor(70, "#FFFFFF"));
                        break;
                    case 3:
                        // followedState 3 picks the mutual label with no icon; any other value
                        // picks the one-way label and shows the icon.
                        text = friend.followedState == 3 ? "互相关注" : "已关注";
                        textColor = Color.parseColor(AlphaUtils.getColor(70, "#FFFFFF"));
                        showIcon = friend.followedState != 3;
                        break;
                }
            }

            actionText.setText(text);
            actionText.setTextColor(textColor);
            actionContainer.setBackground(new ShapeBuilder()
                    .cornerRadius(getResources().getDimensionPixelOffset(R.dimen.dp_750_24))
                    .solidColor(bgColor)
                    .build());
            actionIcon.setVisibility(showIcon ? VISIBLE : GONE);
        } else {
            // This hides the button even after setSelf(false) made it visible; only another
            // setSelf(false) shows it again.
            actionContainer.setVisibility(GONE);
        }
    }

    public void setOnEventListener(HeadEventListener listener) {
        this.eventListener = listener;
        // The info view gets the same listener, so its events reach the same handler.
        personalInfoView.setOnEventListener(listener);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == followLayout.getId()) {
            if (eventListener != null) {
                eventListener.gotoFollows();
            }
        } else if (id == fansLayout.getId()) {
            if (eventListener != null) {
                eventListener.gotoFans();
            }
        } else if (id == sendMsgIcon.getId()) {
            if (eventListener != null) {
                eventListener.sendMsg();
            }
        } else if (id == actionContainer.getId()) {
            if (eventListener != null) {
                eventListener.action();
            }
        }
    }

    public void hideCounters() {
        // INVISIBLE keeps the counters' space, so the header height stays the same while they are
        // hidden.
        followLayout.setVisibility(INVISIBLE);
        fansLayout.setVisibility(INVISIBLE);
        divisionView.setVisibility(INVISIBLE);
        footprintLayout.setVisibility(INVISIBLE);
    }

    public void showCounters() {
        followLayout.setVisibility(VISIBLE);
        fansLayout.setVisibility(VISIBLE);
        divisionView.setVisibility(VISIBLE);

        // The footprint counter comes back only in own-profile mode, which matches setSelf.
        footprintLayout.setVisibility(self ? VISIBLE : GONE);
    }
}
