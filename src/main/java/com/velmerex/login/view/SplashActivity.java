/*
 * Shows the launch screen for two seconds, then routes to home if a user with an id is stored, or
 * to login otherwise. When both a stored user and saved cookies exist, it also asks the server for
 * the current user id in parallel. A null id, or a failure code above -20000, clears the stored
 * user, so the timer then takes the login path. When the timer fires it cancels a check still in
 * flight, so a slow response leaves the stored user as it is.
 */
package com.velmerex.login.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.chenenyu.router.annotation.Route;
import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ConfigManager;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.core.cookie.CookieUtils;
import com.velmerex.data.core.cookie.SpfCookiePersistenceImpl;
import com.velmerex.data.local.DataUtils;
import com.velmerex.login.R;
import com.velmerex.service.repo.UserRepository;
import com.velmerex.service.route.RouteProxy;
import com.velmerex.uiview.base.BaseActivity;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

@Route("Splash")
public class SplashActivity extends BaseActivity {
    @Inject ServiceManager serviceManager;
    @Inject DataUtils dataUtils;
    @Inject UserRepository userRepo;
    @Inject SpfCookiePersistenceImpl cookieStore;

    /**
     * Stays null when no check is started; the timer handler tests for that.
     */
    private Subscription userSubscription;
    private Subscription timerSubscription;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarVisibility(false);
        setTitleBarVisibility(false);
        setContentView(R.layout.page_splash);
        if (!isLaunchAllowed()) {
            //如果不允许启动该app，关闭该activity。
            finish();
        } else {
            //检查登录情况
            checkLogin();
        }
    }

    @Override protected boolean isFullScreen() {
        return true;
    }

    /**
     * Unsubscribing the timer keeps it from routing after the activity is destroyed.
     */
    @Override protected void onDestroy() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 检查是否允许启动该app
     */
    private boolean isLaunchAllowed() {
        //TODO 是否允许启动app
        return true;
    }

    /**
     * 检查登录
     */
    private void checkLogin() {
        //检查会话是否过期
        if (dataUtils.getUser() != null && !CollectionUtils.isEmpty(cookieStore.loadAll())) {
            // Runs the session check only when a stored user and a non-empty set of saved cookies
            // both exist.
            userSubscription = serviceManager.provideApi(UserApi.class).current()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(RxResultHandler.handleResult1())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber() {
                        @Override protected void onSucceed(Object data) {
                            onUserChecked((Long) data);
                        }

                        protected void onUserChecked(Long uid) {
                            super.onSucceed(uid);
                            if (uid != null) {
                                //已登录
                                //上次已登录，重新同步cookie到webview
                                CookieUtils.asynCookie(getApplicationContext(), ConfigManager.get().getSyncUrl(), cookieStore.loadAll());
                            } else {
                                //未登录
                                //清空登录信息
                                dataUtils.setUser(null);
                            }
                        }

                        @Override protected void onFailed(String message, int code) {
                            super.onFailed(message);
                            // Only codes above -20000, such as -104, clear the stored user; -20000
                            // and lower leave it in place.
                            if (code > -20000) {
                                //未登录
                                //清空登录信息
                                dataUtils.setUser(null);
                            }
                        }
                    });
        }

        //等待两秒后启动程序
        timerSubscription = Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber() {
            @Override protected void onSucceed(Object data) {
                onTimeout((Long) data);
            }

            protected void onTimeout(Long seq) {
                super.onSucceed(seq);
                // Dropping the pending check here means its result can no longer change the stored
                // user once routing is decided.
                if (userSubscription != null && !userSubscription.isUnsubscribed()) {
                    userSubscription.unsubscribe();
                }
                // A stored user without an id is treated the same as no user.
                if (dataUtils.getUser() == null || dataUtils.getUser().id == null) {
                    logout();
                } else {
                    RouteProxy.openHomeNewTask(mActivity);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Clears cookies and local login data before opening the login route, then finish removes
        // the splash. overridePendingTransition(0, 0) suppresses the transition animation.
        cookieStore.clear();
        dataUtils.logout(true);

        RouteProxy.openLogin(SplashActivity.this, false);
        overridePendingTransition(0, 0);
        finish();
    }

}
