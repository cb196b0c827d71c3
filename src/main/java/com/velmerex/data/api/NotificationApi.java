/*
 * Retrofit declarations for notifications: page by offset, size and ts, delete one by string id,
 * fetch unread counts, and mark all as read.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Notification;
import com.velmerex.data.model.UnreadCount;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NotificationApi {


    @GET("/notification")
    Observable<Result<PageResult<Notification>>> notificationList(@Query("offset") long offset,@Query("size") int size,@Query("ts")String timestamp);

    @DELETE("/notification/{id}")
    Observable<Result<Void>> delete(@Path("id") String id);

    @GET("/notification/unreadCount")
    Observable<Result<UnreadCount>> unreadCount();


    /**
     * Marks everything read through a GET request that returns no data.
     */
    @GET("/notification/readAll")
    Observable<Result<Void>> readAll();

}
