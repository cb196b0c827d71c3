package com.velmerex.tagazine.app;

import com.velmerex.mine.view.NoticeSettingActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of NoticeSettingActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeNoticeSetting {
    private AllActivitiesModule_ContributeNoticeSetting() {
    }

    public interface NoticeSettingActivitySubcomponent extends AndroidInjector {
        abstract class NoticeSettingActivityBuilder extends AndroidInjector.Builder<NoticeSettingActivity> {
        }
    }
}
