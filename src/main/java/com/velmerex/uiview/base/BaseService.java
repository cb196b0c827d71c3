/*
 * Base service that runs Dagger Android injection in onCreate and ignores
 * IllegalArgumentException, so a service Dagger cannot inject still starts.
 */
package com.velmerex.uiview.base;

import android.app.Service;

import dagger.android.AndroidInjection;

public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AndroidInjection.inject(this);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
