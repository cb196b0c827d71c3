/*
 * Lets the user choose who can send them private messages, either everyone (messageSetting 1) or
 * only people they follow (messageSetting 2). A tap updates the check marks at once and saves only
 * when the choice differs from the saved userConfig. If the save fails, the marks are redrawn from
 * the saved value.
 */
package com.velmerex.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.model.UserConfig;
import com.velmerex.mine.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemChooseView;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 我可以收哪些人的私信
 */
@Route("PrivateMsgSetting")
public class PrivateMsgReceiveSettingActivity extends BaseActivity {
    @Inject
    UserConfig userConfig;
    @Inject
    UserRepository userRepository;

    private ItemChooseView allItem;
    private ItemChooseView followsItem;

    private UserConfig editedConfig = new UserConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我可以收到哪些人的私信");
        setContentView(R.layout.page_msg_receive_setting);
        allItem = findViewById(R.id.item_all);
        followsItem = findViewById(R.id.item_follows);
        refreshChoices();
        allItem.setOnClickListener(v -> selectScope(true));
        followsItem.setOnClickListener(v -> selectScope(false));
    }

    private void refreshChoices() {
        // Only the value 2 selects the follows option. Every other value, including 1, shows the
        // everyone option as checked.
        boolean isFollowsSelected = userConfig.messageSetting == 2;
        allItem.setChecked(!isFollowsSelected);
        followsItem.setChecked(isFollowsSelected);
    }

    /**
     * Updates the check marks before the request is sent, so the screen changes even while the
     * save is pending.
     */
    private void selectScope(boolean selectAll) {
        allItem.setChecked(selectAll);
        followsItem.setChecked(!selectAll);
        editedConfig.messageSetting = selectAll ? 1 : 2;
        // Tapping the option that is already saved sends no request. editedConfig.messageSetting
        // has just been assigned, so calling equals on it cannot fail on null.
        if (!editedConfig.messageSetting.equals(userConfig.messageSetting)) {
            userRepository.updateSettings2(editedConfig)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Void>() {
                        @Override
                        protected void onFailed(String error) {
                            PrivateMsgReceiveSettingActivity.this.toast(error);
                            // Resets both check marks from the saved config.
                            refreshChoices();
                        }
                    });
        }
    }
}
