package com.velmerex.tagazine.app;

import com.velmerex.mine.view.ComplaintActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of ComplaintActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeComplaint {
    private AllActivitiesModule_ContributeComplaint() {
    }

    public interface ComplaintActivitySubcomponent extends AndroidInjector {
        abstract class ComplaintActivitySubcomponentBuilder extends AndroidInjector.Builder<ComplaintActivity> {
        }
    }
}
