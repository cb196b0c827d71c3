/*
 * Wraps the follow endpoints as RxJava observables that send each request on the io scheduler and
 * unwrap the response through RxResultHandler.handleResult1. Follow and unfollow then record a
 * follow state for the target in RecommendUserCache. Follow, unfollow, agree and fan removal then
 * chain into refreshUserInfo, which re-reads the signed-in user's counts and saves them through
 * dataUtils. That refresh writes into the UserDetail held here in place, so every caller sharing
 * that instance sees the new counts. Refusing only calls the server, and ignoring a recommendation
 * drops the user from the cache.
 */
package com.velmerex.service.repo;

import com.velmerex.data.api.FollowApi;
import com.velmerex.data.api.RecommendApi;
import com.velmerex.data.api.UserApi;
import com.velmerex.data.base.RxResultHandler;
import com.velmerex.data.core.ServiceManager;
import com.velmerex.data.local.DataUtils;
import com.velmerex.data.model.UserDetail;
import com.velmerex.service.utils.RecommendUserCache;

import rx.Observable;

public class FollowRepository {

    private ServiceManager serviceManager;
    /**
     * Passed in by the caller and written by refreshUserInfo, so the caller's own instance gets
     * the new follow counts.
     */
    private UserDetail user;
    private DataUtils dataUtils;

    public FollowRepository(UserDetail user,
                            ServiceManager serviceManager,
                            DataUtils dataUtils) {
        this.serviceManager = serviceManager;
        this.user = user;
        this.dataUtils = dataUtils;
    }

    /**
     * Fetches the user by user.id and copies only fansCount, idolCount and mutualFollowCount onto
     * the held user on the main thread before saving it. The final map to null turns the result
     * into a Void signal that callers can chain on.
     */
    private Observable<Void> refreshUserInfo() {
        return serviceManager.provideApi(UserApi.class)
                .getUserInfo(user.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(u -> {
                    this.user.fansCount = u.fansCount;
                    this.user.idolCount = u.idolCount;
                    this.user.mutualFollowCount = u.mutualFollowCount;
                    dataUtils.setUser(this.user);
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(f -> null);
    }

    public Observable<Boolean> follow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .apply(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .doOnNext(succ -> {
                    // A true result writes state 3. False or null writes 2, so a missing body is
                    // treated the same as a refused follow.
                    if (succ != null && succ) {
                        RecommendUserCache.updateFollowState(userId, 3);
                    } else {
                        RecommendUserCache.updateFollowState(userId, 2);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .switchMap(succ -> refreshUserInfo().map(n -> succ));
    }

    public Observable<Void> unfollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .cancel(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(succ -> {
                    // 更新未关注状态
                    RecommendUserCache.updateFollowState(userId, 1);
                })
                .switchMap(n -> refreshUserInfo());
    }

    /**
     * Unlike follow, the response leaves the recommendation cache alone and only triggers the
     * count refresh.
     */
    public Observable<Void> agreeFollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .agree(userId)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .switchMap(n -> refreshUserInfo());
    }

    /**
     * Leaves the counts and the recommendation cache untouched; it only reports whether the server
     * call succeeded.
     */
    public Observable<Void> refuseFollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .refuse(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1());
    }

    public Observable<Void> removeFans2(long userId){
        return serviceManager.provideApi(FollowApi.class)
                .removeFans(userId)
                .compose(RxResultHandler.handleResult1())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .switchMap(n -> refreshUserInfo());
    }

    public Observable<Void> ignoreRecommendation(long userId) {
        return serviceManager.provideApi(RecommendApi.class)
                .ignore(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(RxResultHandler.handleResult1())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(f -> {
                    // Runs only after handleResult1 passes the response through, so a failed
                    // ignore keeps the user in the cache.
                    RecommendUserCache.removeUser(userId);
                });
    }
}
