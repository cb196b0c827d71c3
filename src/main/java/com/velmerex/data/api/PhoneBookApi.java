/*
 * Retrofit declarations that read the stored phone book as contacts and upload one as a map body,
 * both on the same path.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Contact;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface PhoneBookApi {


    @GET("/phonebook")
    Observable<Result<DataCollection<Contact>>> getPhoneBook();


    @POST("/phonebook")
    Observable<Result<Void>> upload(@Body Map<String,Object> map);
}
