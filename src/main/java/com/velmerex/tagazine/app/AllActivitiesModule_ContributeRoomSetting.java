package com.velmerex.tagazine.app;

import com.velmerex.message.view.MessageRoomSettingActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of MessageRoomSettingActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeRoomSetting {
    private AllActivitiesModule_ContributeRoomSetting() {
    }

    public interface MessageRoomSettingActivitySubcomponent extends AndroidInjector {
        abstract class MessageRoomSettingActivityBuilder extends AndroidInjector.Builder<MessageRoomSettingActivity> {
        }
    }
}
