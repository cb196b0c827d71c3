/*
 * Retrofit declaration that fetches the region list as a Result-wrapped DataCollection of Region
 * when the Observable is subscribed.
 */
package com.velmerex.data.api;

import com.velmerex.data.base.DataCollection;
import com.velmerex.data.base.Result;
import com.velmerex.data.model.Region;

import retrofit2.http.GET;

import rx.Observable;

public interface AddressApi {


    @GET("/address/list")
    Observable<Result<DataCollection<Region>>> list();
}
