/*
 * Shows the privacy screen, which has a private-account switch saved straight to the server and
 * links to the find-way, chat and blacklist screens. The switch starts from the injected
 * userConfig. Turning it on saves at once. Turning it off first asks the user to confirm, because
 * it makes posts public and approves pending follow requests. If a save fails, the switch is put
 * back to the saved value.
 */
package com.velmerex.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.dranedex.business.dialog.DialogFactory;
import com.velmerex.data.model.UserConfig;
import com.velmerex.mine.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.SwitchView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@Route("Privacy")
public class PrivacyActivity extends BaseActivity {
    @Inject
    UserConfig userConfig;
    @Inject
    UserRepository userRepository;

    private ItemArrowRightView findWayItem;
    private ItemArrowRightView chatItem;
    private ItemArrowRightView blackListItem;
    private SwitchView privateAccountSwitch;

    /**
     * Only privateAccount is ever set here, so each save sends just that field.
     */
    private UserConfig editedConfig = new UserConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("隐私与安全");
        setContentView(R.layout.page_privacy);
        findWayItem = findViewById(R.id.item_find_way);
        chatItem = findViewById(R.id.item_chat);
        blackListItem = findViewById(R.id.item_black_list);
        findWayItem.setOnClickListener(this);
        chatItem.setOnClickListener(this);
        blackListItem.setOnClickListener(this);
        privateAccountSwitch = findViewById(R.id.switch_privacy_account);
        privateAccountSwitch.setCheckedAnimated(userConfig.privateAccount, false);
        privateAccountSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch off waits for the dialog. Cancel, position 0, turns the switch
            // back on, and confirm saves false.
            if (!isChecked) {
                new DialogFactory.Builder(mActivity)
                        .setContent("所有人都将看到你的动态，待处理的所有关注请求都将自动获批！")
                        .setLeftButtonText(getString(R.string.cancel))
                        .setRightButtonText(getString(R.string.ok))
                        .setButtonClickListener((dialog, position) -> {
                            dialog.dismiss();
                            if (position == 0) {
                                privateAccountSwitch.setCheckedAnimated(true, false);
                                return;
                            }
                            editedConfig.privateAccount = false;
                            savePrivacy();
                        })
                        .build()
                        .show();
                // Stops here so nothing is saved until the user answers the dialog.
                return;
            }
            editedConfig.privateAccount = true;
            savePrivacy();
        });
    }

    private void savePrivacy() {
        userRepository.updateSettings2(editedConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onFailed(String error) {
                        super.onFailed(error);
                        PrivacyActivity.this.toast(error);
                        // Resets the switch from the saved config, whichever way it was toggled.
                        privateAccountSwitch.setCheckedAnimated(userConfig.privateAccount, false);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compares against layout IDs directly, so these three items are the only click targets
        // this method handles.
        if (v.getId() == R.id.item_find_way) {
            RouteProxy.openFindWay(this);
        } else if (v.getId() == R.id.item_chat) {
            RouteProxy.openPrivateMsgSetting(this);
        } else if (v.getId() == R.id.item_black_list) {
            RouteProxy.openBlackList(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume so it shows any change made on the private-message screen. A value
        // of 1 shows 所有人, and any other value shows 我关注的人.
        chatItem.setContent(userConfig.messageSetting == 1 ? "所有人" : "我关注的人");
    }
}
