package com.velmerex.tagazine.app;

import com.velmerex.publish.view.PhotoPickerFragment;

import dagger.android.AndroidInjector;

/**
 * dagger-android's contribution of PhotoPickerFragment: the subcomponent that injects it and its builder,
 * both implemented in AppComponentImpl.
 */
public abstract class AllActivitiesModule_ContributePhotoSelect {
    private AllActivitiesModule_ContributePhotoSelect() {
    }

    public interface PhotoSelectFragmentSubcomponent extends AndroidInjector {
        abstract class PhotoSelectFragmentBuilder extends AndroidInjector.Builder<PhotoPickerFragment> {
        }
    }
}
