/*
 * Runs the settings screen: it shows the masked phone number, routes row taps to other pages,
 * reports and clears the cache, and logs out. The cache size is computed on an IO thread and shown
 * in whole megabytes. The clear-cache row only gets a click listener when at least 1 MB is cached.
 * Logout calls the server, then clears the local session whether or not the call succeeded, and
 * finishes with RESULT_OK.
 */
package com.velmerex.mine.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.dranedex.fw.cache.CacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.mine.R;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;
import com.velmerex.uiview.itemview.ItemArrowRightView;

import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;

/**
 * 功能介绍：设置
 */
@Route("Setting")
public class SettingActivity extends BaseActivity {
    @Inject ServiceManager serviceManager;
    @Inject UserDetail userDetail;
    @Inject DataUtils dataUtils;
    @Inject SpfCookiePersistenceImpl cookiePersistence;

    private ItemArrowRightView phoneItem;
    private ItemArrowRightView accountItem;
    private ItemArrowRightView privacyItem;
    private ItemArrowRightView msgItem;
    private ItemArrowRightView aboutItem;
    private ItemArrowRightView clearCacheItem;
    private TextView quitView;
    private ItemArrowRightView feedbackItem;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("");

        setContentView(R.layout.page_setting);

        phoneItem = (ItemArrowRightView)

            findViewById(R.id.item_phone);
        accountItem = (ItemArrowRightView) findViewById(R.id.item_account);
        privacyItem = (ItemArrowRightView) findViewById(R.id.item_privacy);
        msgItem = (ItemArrowRightView) findViewById(R.id.item_msg);
        aboutItem = (ItemArrowRightView) findViewById(R.id.item_about);
        feedbackItem = (ItemArrowRightView) findViewById(R.id.item_feedback);
        // No listener is attached here; loadCacheSize adds one once the size is known to be at
        // least 1 MB.
        clearCacheItem = (ItemArrowRightView) findViewById(R.id.item_clear_cathe);
        quitView = (TextView) findViewById(R.id.tv_quit);

        accountItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        msgItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        quitView.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);

        loadCacheSize();

        // Takes the first three characters of the phone and the part from index 7 onward, so the
        // phone must have at least seven characters or substring throws.
        String phone = String.format(Locale.CHINA, "",
            userDetail.countryCode, userDetail.phone.substring(0, 3), userDetail.phone.substring(7));
        phoneItem.setContent(phone);
    }

    @Override public void onClick(View v) {
        super.onClick(v);

        // The account row is wired up but has no action.
        if (v.getId() == R.id.item_account) {
        } else if (v.getId() == R.id.item_privacy) {
            RouteProxy.openPrivacy(this);
        } else if (v.getId() == R.id.item_msg) {
            RouteProxy.openNoticeSetting(this);
        } else if (v.getId() == R.id.item_about) {
            RouteProxy.openAbout(this);
        } else if (v.getId() == R.id.item_clear_cathe) {
            clearCache();
        } else if (v.getId() == R.id.tv_quit) {
            logout2();
        } else if (v.getId() == R.id.item_feedback) {
            RouteProxy.openComplaint(this);
        }
    }

    /**
     * Measures the cache off the main thread because it walks storage, then updates the row on the
     * main thread.
     */
    private void loadCacheSize() {
        Observable.create(
            (Observable.OnSubscribe<Long>) emitter -> {
                long size = CacheManager.getCacheSize(getApplicationContext());
                emitter.onNext(size);
                emitter.onCompleted();
            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<Long>() {
                @Override protected void onSucceed(Long aLong) {
                    showCacheSize(aLong);
                }

                protected void showCacheSize(Long aLong) {
                    // Integer division in bytes to MB rounds down. For example, 5,500,000 bytes
                    // gives 5, while 900,000 gives 0, which leaves the row unclickable.
                    long length = aLong / 1024 / 1024;
                    clearCacheItem.setContent(String.format(Locale.CHINA, "", length));
                    if (length > 0) {
                        clearCacheItem.setOnClickListener(SettingActivity.this);
                    }
                }
            });
    }

    /**
     * Deletes the cache on an IO thread behind a loading indicator and then resets the row's text.
     */
    private void clearCache() {
        Observable.create(
            (Observable.OnSubscribe<Object>) emitter -> {
                CacheManager.clearCache(mActivity);

                emitter.onNext(null);
                emitter.onCompleted();
            })
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new LoadingSubscriber<Object>(mActivity, true) {
                @Override protected void onSucceed(Object o) {
                    clearCacheItem.setContent("");
                }

                // A failure is treated like success, so the row is reset either way.
                @Override protected void onFailed(String msg) {
                    onSucceed(null);
                }
            });
    }

/**
 * Logs out on the server first; the local cleanup runs on both success and failure, so a network
 * error never blocks leaving the account.
 */
private void logout2() {
    serviceManager
        .provideApi(UserApi.class)
        .logout()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .compose(RxResultHandler.<Void>handleResult1())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new LoadingSubscriber<Void>() {
            @Override protected void onSucceed(Void aVoid) {
                logoutSucceed(aVoid);
            }

            protected void logoutSucceed(Void aVoid) {
                clearSessionAndExit();
            }

            @Override protected void onFailed(String msg) {
                clearSessionAndExit();
            }
        });
}


    /**
     * Clears local user data, then cookies, then the IM SDK session, before returning.
     */
    private void clearSessionAndExit() {
        dataUtils.logout(true);
        cookiePersistence.clear();

        NIMClient.getService(AuthService.class).logout();

        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();

    }
}
