/*
 * Retrofit declarations for moments. They cover sharing, category and per-user feeds, deletion,
 * collect and like with their cancels, the user's own and collected lists, detail and similar
 * moments, weekly and monthly summaries, comments, like users and browse reports. Paged calls take
 * offset and size, some add a timestamp or ts, and the argument order differs between calls, so
 * each call must follow its own signature. Comment bodies and browse reports are plain maps
 * serialized by the configured converter.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Comment;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.MonthlyMoment;
import com.velmerex.data.model.User;
import com.velmerex.data.model.WeekMoment;
import com.velmerex.data.model.req.ShareMoment;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MomentApi {


    @POST("/moment/share")
    Observable<Result<MomentDetail>> share(@Body ShareMoment energy);

    @GET("/moment/category/{category}")
    Observable<Result<PageResult<MomentDetail>>> listByCategory(@Path("category") String category, @Query("offset") int offset, @Query("size") int size, @Query("timestamp") String timestamp);

    @GET("/moment/userMomentList")
    Observable<Result<PageResult<MomentDetail>>> userMomentList(@Query("userId") long userId, @Query("offset") int offset, @Query("size") int size, @Query("ts") String ts);


    @DELETE("/moment/{id}")
    Observable<Result<Void>> deleteById(@Path("id") String id);

    /**
     * Collect and like each have a separate cancel endpoint rather than one toggle.
     */
    @PUT("/moment/collect/{momentId}")
    Observable<Result<Void>> collect(@Path("momentId") String momentId);


    @PUT("/moment/collect/cancel/{momentId}")
    Observable<Result<Void>> cancelCollect(@Path("momentId") String momentId);

    @PUT("/moment/like/{momentId}")
    Observable<Result<Void>> like(@Path("momentId") String momentId);


    @PUT("/moment/like/cancel/{momentId}")
    Observable<Result<Void>> cancelLike(@Path("momentId") String momentId);

    @GET("/moment/mine")
    Observable<Result<PageResult<MomentDetail>>> mine(@Query("offset") int offset, @Query("size") int size);


    /**
     * Unlike mine, size comes before offset here, and a call with the two swapped still compiles.
     */
    @GET("/moment/myCollect")
    Observable<Result<PageResult<MomentDetail>>> myCollect(@Query("size") int size, @Query("offset") int offset);


    @GET("/moment/plus/{id}")
    Observable<Result<MomentDetail>> detail(@Path("id") String id);

    @GET("/moment/{id}/similarMoment")
    Observable<Result<MomentDetail>> similarMoment(@Path("id") String id);

    @GET("/moment/weekly")
    Observable<Result<PageResult<WeekMoment>>> weekly(@Query("offset") int offset, @Query("size") int size);

    /**
     * Without a leading slash, this path resolves against the path of the base URL, while the
     * leading-slash paths here resolve from the host root.
     */
    @GET("moment/monthly")
    Observable<Result<DataCollection<MonthlyMoment>>> getMomentByType(@Query("type") int type);

    @POST("/moment/comment")
    Observable<Result<Comment>> comment(@Body Map comment);


    /**
     * Deleting a comment is a PUT to a delete path; comment ids are ints, while moment ids are
     * strings.
     */
    @PUT("/moment/comment/delete/{commentId}")
    Observable<Result<Void>> commentDeleted(@Path("commentId") int commentId);

    @GET("/moment/comments")
    Observable<Result<PageResult<Comment>>> comments(@Query("momentId") String momentId, @Query("size") int size, @Query("offset") int offset, @Query("timestamp") String timestamp);


    /**
     * subComments pages the replies under one rootCommentId returned by this call.
     */
    @GET("/moment/lzlRootComments")
    Observable<Result<PageResult<Comment>>> rootComments(@Query("momentId") String momentId, @Query("size") int size, @Query("offset") int offset, @Query("timestamp") String timestamp);

    @GET("/moment/lzlSubComments")
    Observable<Result<PageResult<Comment>>> subComments(@Query("rootCommentId") int rootCommentId, @Query("size") int size, @Query("offset") int offset, @Query("timestamp") String timestamp);


    @GET("/moment/likeUsers")
    Observable<Result<PageResult<User>>> likeUsers(@Query("momentId") String momentId, @Query("size") int size, @Query("offset") int offset);


    /**
     * The map fields are sent as given, and the call returns no data.
     */
    @POST("/moment/browseWithSource")
    Observable<Result<Void>> browse(@Body Map<String, Object> map);

}
