package com.velmerex.data.api;

import com.velmerex.data.base.Result;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VerifyCodeApi {

    /**
     * Sends an SMS code to {"countryCode", "phone"}. The answer may carry the code as
     * "verifyCode".
     */
    @POST("/verifyCode")
    Observable<Result<Map<String, Object>>> getVerifyCode(@Body Map<String, Object> phone);
}
