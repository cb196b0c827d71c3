/*
 * Shows the notification settings screen and saves each toggle to the server as soon as it
 * changes. The master switch reflects the system notification permission and opens the system
 * settings page instead of saving anything. Every other switch writes its field into editedConfig
 * and calls saveSettings. After each save, whether it succeeds or fails, updateSwitches redraws
 * all switches from the injected userConfig. onResume also redraws them, which picks up a
 * permission change made in the system settings.
 */
package com.velmerex.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.util.ScreenUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.velmerex.data.local.StateUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.mine.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.uiview.SwitchView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 通知设置
 */
@Route("NoticeSetting")
public class NoticeSettingActivity extends BaseActivity {

    /**
     * Saved settings, read by updateSwitches to draw the switches and by saveSettings to set the
     * IM flag.
     */
    @Inject
    UserConfig userConfig;
    @Inject
    UserRepository userRepository;
    /**
     * Holds needRefreshNotificationStatus, which the master switch sets before leaving for the
     * system settings page.
     */
    @Inject
    StateUtils stateUtils;

    private SwitchView noticeAllSwitch; // 通知总开关
    private SwitchView interactiveAllSwitch; // 互动总开关
    private SwitchView officialSwitch;
    private SwitchView praiseSwitch;
    private SwitchView commentSwitch;
    private SwitchView followRequestSwitch;
    private SwitchView newFansSwitch;
    private SwitchView privateMsgSwitch;

    private View allLayout;
    private View interactiveLayout;

    /**
     * Starts empty and is never reset, so each field written by an earlier toggle is sent again
     * with every later save.
     */
    private UserConfig editedConfig = new UserConfig();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("通知设置");
        setContentView(R.layout.page_notice_setting);
        noticeAllSwitch = findViewById(R.id.switch_notice_all);
        interactiveAllSwitch = findViewById(R.id.switch_interactive_all);

        officialSwitch = findViewById(R.id.switch_official);
        praiseSwitch = findViewById(R.id.switch_praise);
        commentSwitch = findViewById(R.id.switch_comment);
        followRequestSwitch = findViewById(R.id.switch_follow_request);
        newFansSwitch = findViewById(R.id.switch_new_fans);
        privateMsgSwitch = findViewById(R.id.switch_private_msg);
        allLayout = findViewById(R.id.layout_all);
        interactiveLayout = findViewById(R.id.layout_interactive);

        // Draws the saved state before the listeners below are attached.
        updateSwitches();
        // The system permission cannot be changed from inside the app, so this switch only opens
        // the system settings page. Its checked state is recomputed from the system when onResume
        // runs.
        noticeAllSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            ScreenUtils.openNotificationSettings(mActivity);
            stateUtils.needRefreshNotificationStatus = true;
        });

        // The interactive master switch sets both enableUserNotice and enableMessageNotice, so it
        // also covers the private-message switch. It shows the detail switches only while it is
        // on.
        interactiveAllSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableUserNotice = isChecked;
            editedConfig.enableMessageNotice = isChecked;
            interactiveLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            saveSettings();
        });
        officialSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableTagNotice = isChecked;
            saveSettings();
        });
        praiseSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableLikeNotice = isChecked;
            saveSettings();
        });
        commentSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableCommentNotice = isChecked;
            saveSettings();
        });
        followRequestSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableFollowNotice = isChecked;
            saveSettings();
        });
        newFansSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableFansNotice = isChecked;
            saveSettings();
        });
        // Writes the same enableMessageNotice field that the interactive master switch writes.
        privateMsgSwitch.getSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            editedConfig.enableMessageNotice = isChecked;
            saveSettings();
        });
    }

    /**
     * Rebuilds every switch from the system permission and userConfig, never from editedConfig.
     * The interactive group is visible only when enableUserNotice is true.
     */
    private void updateSwitches() {
        boolean noticeEnable = isNotificationEnabled();
        noticeAllSwitch.setCheckedAnimated(noticeEnable, false);
        interactiveAllSwitch.setCheckedAnimated(userConfig.enableUserNotice, false);
        interactiveLayout.setVisibility(userConfig.enableUserNotice ? View.VISIBLE : View.GONE);
        officialSwitch.setChecked(userConfig.enableTagNotice);
        praiseSwitch.setChecked(userConfig.enableLikeNotice);
        commentSwitch.setChecked(userConfig.enableCommentNotice);
        followRequestSwitch.setChecked(userConfig.enableFollowNotice);
        newFansSwitch.setChecked(userConfig.enableFansNotice);
        privateMsgSwitch.setChecked(userConfig.enableMessageNotice);
    }

    private boolean isNotificationEnabled() {
        // Reports whether the system allows this app to post notifications at all, separate from
        // the per-type flags in userConfig.
        return NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
    }

    /**
     * The IM SDK notification flag follows the saved enableMessageNotice (userConfig, merged after
     * the save), whichever switch was toggled.
     */
    private void saveSettings() {
        userRepository.updateSettings2(editedConfig).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        updateSwitches();
                        // 通知im底层重新设置消息通知
                        NIMClient.toggleNotification(userConfig.enableMessageNotice);
                    }

                    @Override
                    protected void onFailed(String error) {
                        super.onFailed(error);
                        NoticeSettingActivity.this.toast(error);
                        // Redrawing from the saved config undoes the toggle that failed to save.
                        updateSwitches();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the system settings page, so the master switch shows the
        // new permission.
        updateSwitches();
    }
}
