/*
 * Retrofit declarations for the home feed and the choicest feed. Each is paged by offset, size and
 * timestamp, each can count items newer than a timestamp, and a single moment can be ignored by
 * id.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.MomentDetail;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface HomeApi {

    @GET("/home/feed")
    Observable<Result<PageResult<MomentDetail>>> feedList(@Query("offset") int offset, @Query("size") int size, @Query("timestamp") String timestamp);


    @GET("/home/choicest")
    Observable<Result<PageResult<MomentDetail>>> choicestFeedList(@Query("offset") int offset, @Query("size") int size, @Query("timestamp") String timestamp);

    @GET("/home/newFeedCount")
    Observable<Result<Integer>> newFeedCount(@Query("timestamp") String timestamp);

    /**
     * Despite its method name, this calls the newChoicestCount endpoint.
     */
    @GET("/home/newChoicestCount")
    Observable<Result<Integer>> newRecommandFeedCount(@Query("timestamp") String timestamp);

    /**
     * The momentId goes in the query string of a PUT that has no body.
     */
    @PUT("/home/ignoreMoment")
    Observable<Result<Void>> ignoreMoment(@Query("momentId") String momentId);

}
