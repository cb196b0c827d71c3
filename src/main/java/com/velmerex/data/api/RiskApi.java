/*
 * Asks the server whether the text contains a sensitive word; Retrofit URL-encodes the text into
 * the query string.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RiskApi {

    @GET("/risk/isContainsSensitiveWord")
    Observable<Result<Boolean>> isContainsSensitiveWord(@Query("text") String text);
}
