/*
 * Base receiver whose onReceive runs Dagger injection through the superclass; subclasses must call
 * it, and receivers with no bound injector skip injection instead of failing.
 */
package com.velmerex.uiview.base;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;

import dagger.android.DaggerBroadcastReceiver;

public abstract class BaseBroadcastReceiver extends DaggerBroadcastReceiver {

    @Override
    @CallSuper
    public void onReceive(Context context, Intent intent) {
        try {
            super.onReceive(context, intent);
        } catch (IllegalArgumentException e) {
            // injection failures are ignored
        }
    }
}
