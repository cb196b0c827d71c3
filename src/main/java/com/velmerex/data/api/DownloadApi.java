/*
 * Fetches a file from a full URL, which overrides the base URL, and streams the raw body without
 * buffering it.
 */
package com.velmerex.data.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {

  @Streaming
  @GET
  Observable<ResponseBody> download(@Url String url);
}
