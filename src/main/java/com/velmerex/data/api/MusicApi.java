/*
 * Retrofit declarations for songs: a paged keyword search, a recommended list, and lookup of one
 * Music by a link sent in a map body.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Music;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MusicApi {


  @GET("/song/search")
  Observable<Result<PageResult<Music>>> search(@Query("keyword") String keyword,
      @Query("offset") int offset, @Query("size") int size);

  @GET("/song/recommend")
  Observable<Result<DataCollection<Music>>> recommend();

  /**
   * The configured converter serializes the map; this interface fixes none of its keys.
   */
  @POST("/song/getByLink")
  Observable<Result<Music>> getByLink(@Body Map<String, Object> map);
}
