/*
 * Shows three switches for how others can find the user, checked from the injected userConfig.
 * Each toggle writes its flag into editedConfig and sends that whole object through
 * updateSettings2 straight away. On failure an error toast is shown and the switches are reset
 * from userConfig.
 */
package com.velmerex.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.velmerex.data.model.UserConfig;
import com.velmerex.mine.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.uiview.SwitchView;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

@Route("FindWay")
public class FindWayActivity extends BaseActivity {
    @Inject
    UserRepository findWayRepo;
    @Inject
    UserConfig userConfig;
    private SwitchView phoneSwitch;
    private SwitchView tagIdSwitch;
    private SwitchView qrCodeSwitch;
    /**
     * Holds the flags that are sent. Each listener sets one field before saveConfig, so flags
     * toggled earlier on this screen are sent along with the current one.
     */
    private UserConfig editedConfig = new UserConfig();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("找到我的方式");
        setContentView(R.layout.page_find_way);
        phoneSwitch = findViewById(R.id.switch_phone);
        tagIdSwitch = findViewById(R.id.switch_tag_id);
        qrCodeSwitch = findViewById(R.id.switch_qr_code);
        // Runs before any listener is attached, so setting the initial states cannot trigger a
        // save.
        syncSwitches();
        phoneSwitch.getSwitchButton().setOnCheckedChangeListener((view, isChecked) -> {
            editedConfig.findMeByPhone = isChecked;
            saveConfig();
        });
        tagIdSwitch.getSwitchButton().setOnCheckedChangeListener((view, isChecked) -> {
            editedConfig.findMeByTagId = isChecked;
            saveConfig();
        });
        qrCodeSwitch.getSwitchButton().setOnCheckedChangeListener((view, isChecked) -> {
            editedConfig.findMeByQRCode = isChecked;
            saveConfig();
        });
    }

    private void syncSwitches(){
        phoneSwitch.setCheckedAnimated(userConfig.findMeByPhone,false);
        tagIdSwitch.setCheckedAnimated(userConfig.findMeByTagId,false);
        qrCodeSwitch.setCheckedAnimated(userConfig.findMeByQRCode,false);
    }

    private void saveConfig(){
        findWayRepo.updateSettings2(editedConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Void>() {
                    @Override
                    protected void onFailed(String errorMsg) {
                        super.onFailed(errorMsg);
                        toast(errorMsg);
                        // Puts the switches back to the injected userConfig values, undoing the
                        // toggle that failed.
                        syncSwitches();
                    }
                });
    }

}
