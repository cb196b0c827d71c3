package com.velmerex.data.api;

import com.velmerex.data.base.Result;
import com.velmerex.data.model.Category;
import com.velmerex.data.model.Friend;
import com.velmerex.data.model.UserConfig;
import com.velmerex.data.model.UserDetail;
import com.velmerex.data.model.req.DeviceToken;
import com.velmerex.data.model.req.LoginBody;
import com.velmerex.data.model.req.RegisterBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Account, profile and settings of the signed-in user, and profiles of other users. The session is
 * the "token" cookie that login and register set.
 */
public interface UserApi {

    /**
     * Id of the signed-in user, or null when the session is no longer valid.
     */
    @GET("/user/current")
    Observable<Result<Long>> current();

    @POST("/user/login")
    Observable<Result<UserDetail>> login(@Body LoginBody body);

    @POST("/user/register")
    Observable<Result<UserDetail>> register(@Body RegisterBody body);

    @GET("/user/settings")
    Observable<Result<UserConfig>> getSettings();

    /**
     * Only the fields set in config are changed.
     */
    @PUT("/user/settings")
    Observable<Result<Void>> updateSettings(@Body UserConfig config);

    /**
     * Only the fields set in detail are changed.
     */
    @PUT("/user")
    Observable<Result<Void>> updateUser(@Body UserDetail detail);

    @POST("/user/deviceToken")
    Observable<Result<Void>> bindDeviceToken(@Body DeviceToken deviceToken);

    @GET("/user/nimToken")
    Observable<Result<String>> getNIMToken();

    @GET("/user/{userId}")
    Observable<Result<Friend>> getUserInfo(@Path("userId") long userId);

    /**
     * null when no user has this tag ID.
     */
    @GET("/user/tagId/{tagId}")
    Observable<Result<Friend>> getByTagId(@Path("tagId") String tagId);

    @PUT("/user/likeCover/{userId}")
    Observable<Result<Void>> likeUserCover(@Path("userId") long userId);

    @PUT("/user/preferCategories")
    Observable<Result<Void>> putPreferCategories(@Body Category category);

    @POST("/user/logout")
    Observable<Result<Void>> logout();
}
