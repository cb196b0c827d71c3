/*
 * Retrofit declarations for three read-only configuration lists: categories, background images as
 * plain strings, and emojis as Mood objects, each wrapped in Result and DataCollection.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.CategoryItem;
import com.velmerex.data.model.Mood;

import retrofit2.http.GET;

import rx.Observable;

public interface ConfigApi {


  @GET("/config/categories")
  Observable<Result<DataCollection<CategoryItem>>> categories();

  @GET("/config/backgroundImgs")
  Observable<Result<DataCollection<String>>> backgroundImgs();

  @GET("/config/emojis")
  Observable<Result<DataCollection<Mood>>> emojis();
}
