/*
 * Retrofit declarations for follow relationships. PUT calls apply, cancel, agree, refuse and
 * remove fans by id, while GET calls page through applications, fans and idols, or search them by
 * key. Paged calls take an offset and a size, and fans and idols also take a user id and a ts
 * value.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.User;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowApi {


    /**
     * Only apply returns a Boolean; the other PUT calls return an empty Result.
     */
    @PUT("/follow/apply/{idolId}")
    Observable<Result<Boolean>> apply(@Path("idolId") long idolId);

    @PUT("/follow/cancel/{idolId}")
    Observable<Result<Void>> cancel(@Path("idolId") long idolId);

    /**
     * agree and refuse take the {applyId} of an application, not the id of a user.
     */
    @PUT("/follow/agree/{applyId}")
    Observable<Result<Void>> agree(@Path("applyId") long applyId);

    @PUT("/follow/refuse/{applyId}")
    Observable<Result<Void>> refuse(@Path("applyId") long applyId);

    @PUT("/follow/removeFans/{fansId}")
    Observable<Result<Void>> removeFans(@Path("fansId") long fansId);

    @GET("/follow/applyingList")
    Observable<Result<PageResult<User>>> applyingList(@Query("offset") long offset, @Query("size") int size);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null ts or key is simply not
     * sent.
     */
    @GET("/follow/fans")
    Observable<Result<PageResult<User>>> fans(@Query("userId") long userId, @Query("offset") long offset, @Query("size") int size, @Query("ts") String ts);

    @GET("/follow/idols")
    Observable<Result<PageResult<User>>> idols(@Query("userId") long userId, @Query("offset") long offset, @Query("size") int size, @Query("ts") String ts);

    @GET("/follow/searchFansAndIdols")
    Observable<Result<DataCollection<User>>> searchFansAndIdols(@Query("key") String key);

    @GET("/follow/mutualFollowList")
    Observable<Result<DataCollection<User>>> mutualFollowList(@Query("key") String key);



    @GET("/follow/myFans")
    Observable<Result<PageResult<User>>> myFans(@Query("offset") long offset, @Query("size") int size, @Query("key") String key);

    @GET("/follow/myIdols")
    Observable<Result<PageResult<User>>> myIdols(@Query("offset") long offset, @Query("size") int size, @Query("key") String key);


}
