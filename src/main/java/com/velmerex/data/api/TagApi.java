/*
 * Retrofit declarations for the magazine endpoints. Each call returns an RxJava Observable of the
 * server's Result wrapper.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.DailyArticles;
import com.velmerex.data.model.Periodical;
import com.velmerex.data.model.PeriodicalDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The magazine: daily articles and the periodicals that collect them.
 */
public interface TagApi {

    @GET("/tag/last7Days")
    Observable<Result<DataCollection<DailyArticles>>> getLast7Days();

    /**
     * Pages by offset and size; the returned PageResult's o is the offset after this page.
     */
    @GET("/tag/periodicals")
    Observable<Result<PageResult<Periodical>>> periodicalList(@Query("offset") int offset, @Query("size") int size);

    @GET("/tag/periodical/{id}")
    Observable<Result<PeriodicalDetail>> periodicalDetail(@Path("id") long id);
}
