/*
 * Retrofit declarations for invite codes: ask whether one is needed, then verify a code placed in
 * the URL path; both return a Boolean inside Result.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.Result;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface InviteCodeApi {

    @GET("/inviteCode/need")
    Observable<Result<Boolean>> need();

    @POST("/inviteCode/verify/{code}")
    Observable<Result<Boolean>> verify(@Path("code") String code);
}
