/*
 * Retrofit declarations for recommendations: grouped recommendations, a recommended user list,
 * users found from the phone book, and ignoring one by id.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.RecommendGroup;
import com.velmerex.data.model.RecommendUser;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface RecommendApi {

    @GET("/recommend/group")
    Observable<Result<DataCollection<RecommendGroup>>> getRecommendGroup();


    @GET("/recommend")
    Observable<Result<DataCollection<RecommendUser>>> getRecommendList();



    @GET("/recommend/phoneBookFriends")
    Observable<Result<DataCollection<RecommendUser>>> getRecommendListFromPhoneBook();

    /**
     * The long id fills {ignoreId}; the POST sends no body and returns no data.
     */
    @POST("/recommend/ignore/{ignoreId}")
    Observable<Result<Void>> ignore(@Path("ignoreId") long ignoreId);


}
