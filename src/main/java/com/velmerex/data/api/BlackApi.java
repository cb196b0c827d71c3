/*
 * Retrofit declarations for the blacklist: fetch the blocked users, and add or remove one by id
 * with PUT requests that return no data.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.User;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface BlackApi {


    @GET("/blacklist")
    Observable<Result<DataCollection<User>>> blackList();

    /**
     * The userId argument fills the {hateUserId} path segment.
     */
    @PUT("/blacklist/add/{hateUserId}")
    Observable<Result<Void>> add(@Path("hateUserId") long userId);

    @PUT("/blacklist/remove/{hateUserId}")
    Observable<Result<Void>> remove(@Path("hateUserId") long userId);
}
