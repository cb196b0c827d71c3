/*
 * Retrofit declarations for movies: a keyword search paged by offset and size, and a recommended
 * list in a DataCollection.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Movie;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MovieApi {


  @GET("/movie/search")
  Observable<Result<PageResult<Movie>>> search(@Query("keyword") String keyword,
      @Query("offset") int offset, @Query("size") int size);

  @GET("/movie/recommend")
  Observable<Result<DataCollection<Movie>>> recommend();
}
