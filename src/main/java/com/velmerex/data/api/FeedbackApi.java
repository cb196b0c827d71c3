/*
 * Retrofit declarations for user feedback: list all entries, fetch one through the {id} path
 * segment, and post a new Feedback as the request body.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Feedback;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface FeedbackApi {


    @GET("/feedback")
    Observable<Result<DataCollection<Feedback>>> list();


    @GET("/feedback/{id}")
    Observable<Result<Feedback>> detail(@Path("id") long id);


    @POST("/feedback")
    Observable<Result<Void>> create(@Body Feedback feedback);


}
