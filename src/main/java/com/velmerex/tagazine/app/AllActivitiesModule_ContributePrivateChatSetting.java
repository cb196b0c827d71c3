package com.velmerex.tagazine.app;

import com.velmerex.mine.view.PrivateMsgReceiveSettingActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PrivateMsgReceiveSettingActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePrivateChatSetting {
    private AllActivitiesModule_ContributePrivateChatSetting() {
    }

    public interface PrivateMsgReceiveSettingActivitySubcomponent extends AndroidInjector {
        abstract class PrivateMsgReceiveSettingActivitySubcomponentBuilder extends AndroidInjector.Builder<PrivateMsgReceiveSettingActivity> {
        }
    }
}
