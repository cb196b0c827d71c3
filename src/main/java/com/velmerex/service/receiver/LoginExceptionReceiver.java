/*
 * Handles a broadcast warning that the user's login may have been taken over on another device.
 * With no usable id extra it shows the warning at once; otherwise it asks the server for the
 * current user and, on success, clears the notification with that id, or on failure shows the same
 * warning. The warning dialog's only button logs the user out, clears stored cookies and opens the
 * welcome screen.
 */
package com.velmerex.service.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranedex.business.dialog.DialogFactory;
import com.velmerex.base.app.BaseApp;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.service.push.JPushHelper;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseBroadcastReceiver;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class LoginExceptionReceiver extends BaseBroadcastReceiver {

    @Inject
    DataUtils dataUtils;
    @Inject
    SpfCookiePersistenceImpl cookiePersistence;
    @Inject
    ServiceManager serviceManager;

    /**
     * Stops a second warning from stacking on one already open; it belongs to this receiver
     * instance and is cleared only when the dialog button is pressed.
     */
    private boolean dialogShowing;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // A missing extra reads as 0, which skips the server check and goes straight to the
        // warning.
        final int loginId = intent.getIntExtra("id", 0);
        if (loginId == 0) {
            showDialog("你的帐号已在其他设备登录");
            return;
        }
        // onReceive returns right after subscribing, so the success or failure handler runs later
        // on the main thread.
        serviceManager.provideApi(UserApi.class).current()
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    protected void onSucceed(Long data) {
                        super.onSucceed(data);
                        JPushHelper.clearNotification(context, loginId);
                    }

                    @Override
                    protected void onFailed(String message, int code) {
                        super.onFailed(message);
                        showDialog("你的帐号已在其他设备登录");
                    }
                });
    }

    private void showDialog(String content) {
        Activity activity = DataUtils.getCurrentActivity();
        // With no foreground activity, or while the app is not alive, nothing is shown and the
        // flag stays false, so a later broadcast can try again.
        if (dialogShowing || null == activity || !BaseApp.alive) {
            return;
        }
        dialogShowing = true;

        new DialogFactory.Builder(activity)
                .setContent(content)
                .setRightButtonText("确定")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setButtonClickListener((dialogInterface, which) -> {
                    // Cleared before logging out so a later broadcast can warn again.
                    dialogShowing = false;
                    dialogInterface.dismiss();
                    dataUtils.logout(true);
                    cookiePersistence.clear();
                    RouteProxy.openWelcome(dialogInterface.getContext());
                })
                .build().show();
    }
}
