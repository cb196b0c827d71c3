/*
 * Retrofit declarations for topic endpoints: a paged moment feed, a paged topic search and a short
 * list of top topics. Each call returns an RxJava Observable of the server's Result wrapper.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.MomentDetail;
import com.velmerex.data.model.Topic;
import com.velmerex.data.model.TopicDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TopicApi {

    /**
     * Moments of a topic, or of all topics when topicId is null.
     */
    @GET("/topic/moments")
    Observable<Result<PageResult<MomentDetail>>> momentList(@Query("offset") int offset, @Query("size") int size,
                                                            @Query("topicId") String topicId, @Query("ts") String ts,
                                                            @Query("flag") boolean flag);

    /**
     * An empty keyword lists all topics.
     */
    @GET("/topic/search")
    Observable<Result<PageResult<TopicDetail>>> search(@Query("offset") int offset, @Query("size") int size,
                                                       @Query("keyword") String keyword);

    /**
     * Returns a plain DataCollection with no paging fields, unlike the two paged calls above.
     */
    @GET("/topic/top")
    Observable<Result<DataCollection<Topic>>> listTop(@Query("num") int num);
}
