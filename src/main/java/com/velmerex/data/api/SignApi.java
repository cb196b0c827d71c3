/*
 * Retrofit declarations for uploads. sign asks for a number of upload tokens for a module and file
 * type, and putFile PUTs a raw body to a full URL that overrides the base URL, with no response
 * body parsed.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.UploadToken;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface SignApi {


  @GET("/file/oss/getUploadObjectSignUrl")
  Observable<Result<DataCollection<UploadToken>>> sign(
      @Query("quantity") int quantity,
      @Query("module") int module,
      @Query("fileType") int fileType);


  @PUT
  Observable<Void> putFile(@Url String url, @Body RequestBody body);


}
