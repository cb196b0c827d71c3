/*
 * Saves user settings and profile changes to the server and merges them into the local copies held
 * by DataUtils, and runs the IM login. fetchImTokenAndLogin gets an IM token, then loginIm signs
 * in to NIMClient with the user id as account. A failed token request schedules retryLoginTask one
 * second later on a lazily created Handler. The task keeps retrying while a user id exists and
 * drops the Handler once the user id is gone or a token arrives.
 */
package com.velmerex.service.repo;

import android.os.Handler;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.uiview.base.callback.LoadingSubscriber;

import rx.Observable;

public class UserRepository {
    private ServiceManager serviceManager;
    public DataUtils dataUtils;

    public UserRepository( ServiceManager serviceManager, DataUtils dataUtils){
        this.serviceManager = serviceManager;
        this.dataUtils = dataUtils;
    }

    public Observable<Void> updateSettings2(UserConfig config){
        return serviceManager.provideApi(UserApi.class)
                .updateSettings(config)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(tmp->{
                    // The local setting is updated only after the server accepts the change, by
                    // copying the sent values onto it and saving it.
                    UserConfig local = dataUtils.getUserSetting();
                    local.copyValue(config);
                    dataUtils.setUserConfig(local);
                });
    }

    public Observable<Void> updateUser2(UserDetail detail){
        return serviceManager.provideApi(UserApi.class)
                .updateUser(detail)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(tmp->{
                    // Merges into the stored user rather than replacing it, so fields that
                    // copyValue does not copy stay as they were.
                    UserDetail local = dataUtils.getUser();
                    local.copyValue(detail);
                    dataUtils.setUser(local);
                });
    }

    //=======im login====================================================================================
    Handler handler;

    // Retries the IM login while a user is signed in
    Runnable retryLoginTask = new Runnable() {
        @Override
        public void run() {
            if(dataUtils.getUserId()==null){
                // No signed-in user, so the loop stops here and no further retry is posted.
                handler.removeCallbacks(retryLoginTask);
                handler = null;
            }else
                fetchImTokenAndLogin();
        }
    };
    public void fetchImTokenAndLogin(){
        LoadingSubscriber subscriber =  new LoadingSubscriber<String>(){
            @Override
            protected void onSucceed(String o) {
                onTokenSucceed(o);
            }

            protected void onTokenSucceed(String o){
                super.onSucceed(o);
                loginIm(o);
                // A token that arrives cancels any pending retry, so login is not attempted twice.
                if(handler!=null){
                    handler.removeCallbacks(retryLoginTask);
                    handler =null;
                }
            }

            @Override
            protected void onFailed(String msg) {
                super.onFailed(msg);
                if(handler==null)
                    handler = new Handler();
                handler.postDelayed(retryLoginTask,1000);
            }
        };
        serviceManager.provideApi(UserApi.class)
                .getNIMToken()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void loginIm(String token){
        // getUserId is assumed non-null here; the retry task checks it, but a direct call does
        // not.
        LoginInfo info = new LoginInfo(dataUtils.getUserId().toString(),token);
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        onLoginSuccess((LoginInfo) param);
                    }

                    public void onLoginSuccess(LoginInfo param) {
                        // Message notifications are turned on only after a successful IM login.
                        NIMClient.toggleNotification(true);//开启消息
                        Log.d("UserRepo","IMLogin Success"+ param.toString());
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failures are only logged; unlike the token step, a failed IM login is
                        // not retried.
                        Log.d("UserRepo","IMLogin Error  Code:"+String.valueOf(code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.d("UserRepo","IMLogin Exception");
                    }
                });
    }
}
