package com.velmerex.tagazine.app;

import com.velmerex.mine.view.ModifyInfoActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ModifyInfoActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeModifyInfo {
    private AllActivitiesModule_ContributeModifyInfo() {
    }

    public interface ModifyInfoActivitySubcomponent extends AndroidInjector {
        abstract class ModifyInfoActivitySubcomponentBuilder extends AndroidInjector.Builder<ModifyInfoActivity> {
        }
    }
}
