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
     * The user passed in is updated in place and saved by refreshUserInfo.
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
     * Copies only fansCount, idolCount and mutualFollowCount from the server onto user, then
     * persists it.
     */
    private Observable<Void> refreshUserInfo() {
        return serviceManager.provideApi(UserApi.class)
                .getUserInfo(user.id)
                .b(rx.c.a.c())
                .a(RxResultHandler.handleResult1())
                .a(u -> {
                    this.user.fansCount = u.fansCount;
                    this.user.idolCount = u.idolCount;
                    this.user.mutualFollowCount = u.mutualFollowCount;
                    dataUtils.setUser(this.user);
                })
                .b(rx.a.b.a.a()).d(f -> null);
    }

    public Observable<Boolean> follow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .apply(userId)
                .b(rx.c.a.c())
                .a(RxResultHandler.handleResult1())
                .a(succ -> {
                    // A null result counts as not followed and writes state 2.
                    if (succ != null && succ) {
                        RecommendUserCache.updateFollowState(userId, 3);
                    } else {
                        RecommendUserCache.updateFollowState(userId, 2);
                    }
                })
                .b(rx.a.b.a.a())
                .f(succ -> refreshUserInfo().d(n -> succ));
    }

    /**
     * Writes follow state 1 whatever the result value, then refreshes the counts.
     */
    public Observable<Void> unfollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .cancel(userId)
                .b(rx.c.a.c())
                .a(RxResultHandler.handleResult1())
                .a(succ -> {
                    // 更新未关注状态
                    RecommendUserCache.updateFollowState(userId, 1);
                }).b(rx.a.b.a.a())
                .f(n -> refreshUserInfo());
    }

    public Observable<Void> agreeFollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .agree(userId)
                .a(RxResultHandler.handleResult1())
                .b(rx.c.a.c())
                .f(n -> refreshUserInfo());
    }

    /**
     * Unlike agreeFollow and removeFans2, refusing does not refresh the counts.
     */
    public Observable<Void> refuseFollow(long userId) {
        return serviceManager.provideApi(FollowApi.class)
                .refuse(userId)
                .b(rx.c.a.c())
                .a(RxResultHandler.handleResult1());
    }

    public Observable<Void> removeFans2(long userId){
        return serviceManager.provideApi(FollowApi.class)
                .removeFans(userId)
                .a(RxResultHandler.handleResult1())
                .b(rx.c.a.c())
                .f(n -> refreshUserInfo());
    }

    /**
     * Drops the user from RecommendUserCache; counts are not refreshed.
     */
    public Observable<Void> ignoreRecommendation(long userId) {
        return serviceManager.provideApi(RecommendApi.class)
                .ignore(userId)
                .b(rx.c.a.c())
                .a(RxResultHandler.handleResult1())
                .a(f -> {
                    RecommendUserCache.removeUser(userId);
                })
                .b(rx.a.b.a.a());
    }
}
