/*
 * Retrofit declaration that posts a Complaint as the request body, serialized by the configured
 * converter, and gets back a Result with no data.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.Result;
import com.velmerex.data.model.req.Complaint;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ComplaintApi {


    @POST("/complaint")
    Observable<Result<Void>> complaint(@Body Complaint complaint);
}
