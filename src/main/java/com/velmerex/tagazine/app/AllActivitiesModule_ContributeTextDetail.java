package com.velmerex.tagazine.app;

import com.velmerex.explore.view.TextDetailActivity;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of TextDetailActivity: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributeTextDetail {
    private AllActivitiesModule_ContributeTextDetail() {
    }

    public interface TextDetailActivitySubcomponent extends AndroidInjector {
        abstract class TextDetailActivityBuilder extends AndroidInjector.Builder<TextDetailActivity> {
        }
    }
}
