package com.velmerex.message.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velmerex.message.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route("MessageRoom")
public class MessageRoomActivity extends BaseActivity {

    @InjectParam
    String userId;

    NimUserInfo userInfo;
    EditText inputEditText;
    TextView sendButton;
    MessageRoomFragment roomFragment;

    LinearLayout inputLayout;
    FrameLayout bubbleListContainer;
    boolean isSystemRoom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because userId is filled from the intent extras and every call below
        // uses it.
        Router.injectParams(this);

        // This is a local cache read. It is overwritten after fetchUserInfo completes, and the
        // views use only that later value.
        userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
        List<String> accounts = new ArrayList<>();
        accounts.add(userId);
        // setupViews runs only from onSuccess. On failure or exception no layout is inflated.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        refreshUserInfo(param);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }

                    public void refreshUserInfo(List<NimUserInfo> userInfos) {
                        // Reads the cache again instead of using userInfos. setTitleText in
                        // setupViews needs this to be non-null.
                        userInfo = NIMClient.getService(UserService.class).getUserInfo(userId);
                        setupViews();
                    }
                });
    }

    void setupViews() {
        setContentView(R.layout.page_message_room);

        inputLayout = (LinearLayout) findViewById(R.id.bottomInputLayout);
        sendButton = (TextView) findViewById(R.id.tv_send);
        inputEditText = (EditText) findViewById(R.id.edt_message);
        bubbleListContainer = (FrameLayout) findViewById(R.id.message_bubble_list_fragment);

        setTitleText(userInfo.getName());

        roomFragment = (MessageRoomFragment) Router.build("MessageRoomFragment")
                .with("userId", userId).getFragment(this);

        // This account gets no input bar and no room settings
        if (userId.equals("5827")) {
            isSystemRoom = true;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // A zero bottom margin lets the bubble list fill the space left by the hidden input
            // bar.
            params.bottomMargin = 0;
            bubbleListContainer.setLayoutParams(params);
            inputLayout.setVisibility(View.GONE);
            roomFragment.setLocalOnly(isSystemRoom);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_bubble_list_fragment, roomFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_bubble_list_fragment, roomFragment)
                    .commit();

            setRightImg(R.drawable.nav_chat_room_setting);
            setRightImgClickListener(v -> {
                RouteProxy.openMessageRoomSetting(this, userId);
            });

            // onResume repeats this, so a mute change made in the room settings shows on return.
            updateMuteState();

            sendButton.setOnClickListener(v -> {
                // Whitespace-only input is not sent, but the field is cleared either way.
                String content = inputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content))
                    roomFragment.sendTextMessage(content);

                inputEditText.setText("");
            });

            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString().trim();
                    // INVISIBLE keeps the button's layout space while it is hidden.
                    sendButton.setVisibility(content.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on both resume and pause, so messages that arrive while the room is open do not
        // stay unread.
        NIMClient.getService(MsgService.class).clearUnreadCount(userId, SessionTypeEnum.P2P);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(userId, SessionTypeEnum.P2P);
        updateMuteState();
        // "all" marks every session as being viewed, so no message notification is shown. It is
        // reset only in onDestroy, so it stays in effect while other screens cover this one.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    void updateMuteState() {
        boolean isNeedNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(userId);
        // isNeedMessageNotify false means the contact is muted, and the mute icon is added after
        // the title. Otherwise any title icon is removed.
        if (!isNeedNotify) {
            int width = getResources().getDimensionPixelOffset(com.velmerex.uiview.R.dimen.dp_750_24);
            int height = getResources().getDimensionPixelOffset(com.velmerex.uiview.R.dimen.dp_750_32);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = getResources().getDimensionPixelOffset(com.velmerex.uiview.R.dimen.dp_750_20);
            titleBarHelper.setRightTitleImage(R.drawable.chat_mute_solid, params);
        } else {
            titleBarHelper.hideRightTitleImage();
        }
    }
}
