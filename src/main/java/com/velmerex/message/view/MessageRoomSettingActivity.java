/*
 * Shows the settings page for one private chat, identified by the userId route parameter: a mute
 * switch, a report entry and a block entry. Mute state is read from and written to the NIM
 * FriendService directly. Report, block and unblock go through the app's APIs via serviceManager,
 * running on an io thread with results delivered on the main thread. The inBlackList flag, seeded
 * from the SDK's local black list in onCreate, drives both the block item's look and what a tap on
 * it does. It changes only after a block or unblock call succeeds.
 */
package com.velmerex.message.view;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.InjectParam;
import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.velmerex.data.api.BlackApi;
import com.velmerex.data.api.ComplaintApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.message.R;
import com.velmerex.service.utils.ComplaintUtils;
import com.velmerex.uiview.SwitchView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import javax.inject.Inject;

@Route("MessageRoomSetting")
public class MessageRoomSettingActivity extends BaseActivity {
    @Inject
    ServiceManager serviceManager;

    @InjectParam
    String userId;
    /**
     * True when userId is on the black list; read once from the SDK, then changed only by the
     * block and unblock success handlers.
     */
    boolean inBlackList = false;

    private Observer<BlackListChangedNotify> blackListObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify blackListChangedNotify) {

        }
    };

    SwitchView muteSwitch;
    ItemArrowRightView reportItem;
    ItemArrowRightView blockItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads userId, which every later step here uses.
        Router.injectParams(this);
        setContentView(R.layout.page_message_room_setting);
        muteSwitch = findViewById(R.id.switch_mute);
        reportItem = findViewById(R.id.item_report);
        blockItem = findViewById(R.id.item_block);


        setTitleText("详情");

        inBlackList = NIMClient.getService(FriendService.class).isInBlackList(userId);

        // The first refresh comes before the change listener is attached, so setting the switch to
        // the stored state sends nothing to the server.
        refreshMuteSwitch();
        refreshBlockItem();

        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, true);


        reportItem.setOnClickListener(v -> reportComplaint());

        // The tap decides from inBlackList, the same state the item displays.
        blockItem.setOnClickListener(v -> {
            if (inBlackList) {
                unblockUser();
            } else {
                showBlockConfirmDialog();
            }
        });

        muteSwitch.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A checked switch means muted, so notifications are requested on when it is
                // unchecked; on failure or exception the switch is reset from the SDK's stored
                // setting.
                NIMClient.getService(FriendService.class).setMessageNotify(userId, !isChecked).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int i) {
                        refreshMuteSwitch();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        refreshMuteSwitch();
                    }
                });
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer instance registered in onCreate.
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListObserver, false);
    }

    /**
     * Puts the switch into the checked state exactly when the SDK says messages from userId do not
     * notify.
     */
    void refreshMuteSwitch() {

        boolean isOn = NIMClient.getService(FriendService.class).isNeedMessageNotify(userId);
        if (isOn) {
            muteSwitch.getSwitchButton().setChecked(false);
        } else {
            muteSwitch.getSwitchButton().setChecked(true);
        }
    }

    /**
     * Shows the unblock title in blue when blocked and the block title in the warning colour
     * otherwise, both taken from inBlackList.
     */
    void refreshBlockItem() {
        int color = getResources().getColor(!inBlackList ? R.color.text_warning : R.color.text_blue);


        blockItem.setTitle(inBlackList ? "移出黑名单" : "拉黑");
        blockItem.setTitleColor(color);
    }

    private void reportComplaint() {
        // The dialog hands back the complaint it built; it is posted to ComplaintApi on an io
        // thread, and a toast reports success or failure on the main thread.
        ComplaintUtils.showComplaintDialog(this, userId, (complaint) -> {
            serviceManager.provideApi(ComplaintApi.class)
                    .complaint(complaint)
                    .compose(RxResultHandler.handleResult1())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Void>(mActivity, true) {
                        @Override
                        protected void onSucceed(Void aVoid) {
                            onReportSuccess(aVoid);
                        }

                        protected void onReportSuccess(Void aVoid) {
                            Toast.makeText(mActivity, "感谢举报，我们会尽快核实并处理", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onFailed(String msg) {
                            toast("举报失败");
                        }
                    });
        });
    }


    /**
     * Asks for confirmation before blocking; any button dismisses the dialog, and only a click
     * reported as 1 sends the block request.
     */
    private void showBlockConfirmDialog() {
        new DialogFactory.Builder(this)
                .setContent("拉黑的同时会清除关注，拉黑后对方将无法与你产生任何互动")
                .setLeftButtonText("取消")
                .setRightButtonText("确定拉黑")
                .setButtonClickListener((dialog, which) -> {
                    dialog.dismiss();
                    if (which == 1) {
                        // userId must be a decimal number here, since new Long(String) throws
                        // NumberFormatException otherwise.
                        serviceManager.provideApi(BlackApi.class)
                                .add(new Long(userId))
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .compose(RxResultHandler.handleResult1())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new LoadingSubscriber<Void>() {
                                    @Override
                                    protected void onSucceed(Void aVoid) {
                                        onBlockSuccess(aVoid);
                                    }

                                    protected void onBlockSuccess(Void aVoid) {
                                        super.onSucceed(aVoid);
                                        // The flag flips only after the server accepts, and the
                                        // item is redrawn from it on the main thread.
                                        inBlackList = true;
                                        refreshBlockItem();
                                    }

                                    @Override
                                    protected void onFailed(String msg) {
                                        super.onFailed(msg);
                                        toast(msg);
                                    }
                                });
                    }
                }).build().show();
    }

    private void unblockUser() {
        // Follows the block path without a confirmation: removes userId from the server's black
        // list, then clears inBlackList and redraws the item, or shows the error message.
        serviceManager.provideApi(BlackApi.class)
                .remove(new Long(userId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>(MessageRoomSettingActivity.this, true) {

                    @Override
                    protected void onSucceed(Void aVoid) {
                        onUnblockSuccess(aVoid);
                    }

                    protected void onUnblockSuccess(Void aVoid) {
                        super.onSucceed(aVoid);
                        inBlackList = false;
                        refreshBlockItem();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        toast(msg);
                    }
                });
    }


}
