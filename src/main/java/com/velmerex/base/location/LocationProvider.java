/*
 * Wraps the AMap SDK in RxJava Observables. locate asks for a single device fix and maps it to an
 * Address, and searchPois runs an asynchronous POI query, either around an Address or by keyword.
 * locateNearby chains the two, switching from the fix to a search nearby. The location client is
 * created once per instance and reused by every locate call, and both the client and the searches
 * use the application context.
 */
package com.velmerex.base.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LocationProvider extends LocationBase {


    /**
     * Application context taken from the one passed in; the client and every PoiSearch are built
     * with it.
     */
    private Context context2;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;

    protected LocationProvider(Context context) {
        super(context);
        context2 = context.getApplicationContext();
        locationClient = new AMapLocationClient(context2);
    }


    /**
     * 定位
     *
     * @param mapType 地图Type
     */
    public Observable<Address> locate(int mapType) {
        // Options are built and applied on the first call only, so the mapType of that first call
        // alone decides whether this instance requests address fields.
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            // For example, mapType 2 requests address and POI name fields, while mapType 1, which
            // locateNearby uses, does not.
            locationOption.setNeedAddress(mapType >= 2 ? true : false);
            locationOption.setLocationCacheEnable(true);
            locationOption.setInterval(2000L);
            locationClient.setLocationOption(locationOption);
        }
        // Nothing happens until subscription; each subscription starts a fix, and the listener
        // then emits one Address and completes, or emits an error.
        return Observable.create((Observable.OnSubscribe<Address>) s -> {
            locationClient.startLocation();
            locationClient.setLocationListener(amapLocation -> {
                // A null result or any getErrorCode() other than 0 becomes an error. Country and area are
                // only set here, never by POI search.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    Address address = new Address();
                    address.addr = amapLocation.getAddress();
                    address.name = amapLocation.getPoiName();
                    address.lat = amapLocation.getLatitude();
                    address.lng = amapLocation.getLongitude();
                    address.country = amapLocation.getCountry();
                    address.province = amapLocation.getProvince();
                    address.city = amapLocation.getCity();
                    address.area = amapLocation.getDistrict();
                    s.onNext(address);
                    s.onCompleted();
                } else {
                    s.onError(new Throwable("定位失败"));
                }
            });
        }).subscribeOn(rx.schedulers.Schedulers.newThread());
    }

    /**
     * 计算附近位置
     */
    public Observable<List<Address>> locateNearby() {
        // switchMap turns the single fix into a POI search around it; if locate errors, the search
        // never starts and the error passes through.
        return locate(1).switchMap(address -> {
            return searchPois(address, null);
        });
    }


    /**
     * With key "cafe" and an address, this is a keyword search with the address location attached
     * and no bound. With a null key and an address, the search is bounded to radius 1500 around
     * that point. With neither, the query has no location and no bound.
     */
    public Observable<List<Address>> searchPois(Address address,String key) {
        return Observable.create((Observable.OnSubscribe<List<Address>>) s -> {
            PoiSearch.Query query = new PoiSearch.Query(key, "", "");
            if (address != null) {
                query.setLocation(new com.amap.api.services.core.LatLonPoint(address.lat, address.lng));
            }
            // At most 8 POIs come back, because only this one page is requested.
            query.setPageSize(8);
            query.setPageNum(0);
            PoiSearch poiSearch = new PoiSearch(context2, query);
            if (address != null && TextUtils.isEmpty(key)) {
                poiSearch.setBound(new PoiSearch.SearchBound(new com.amap.api.services.core.LatLonPoint(address.lat, address.lng), 1500)); // 设置周边搜索的中心点以及半径
            }
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // A list is emitted only for rCode 1000 with a non-null result and a non-null
                    // POI list; an empty POI list still succeeds with an empty list, and every
                    // other case falls through to the error below.
                    if (rCode == 1000) {
                        if (result != null) {
                            if (result.getPois() != null) {
                                List<Address> list = new ArrayList<>();
                                for (PoiItem poi : result.getPois()) {
                                    // Each POI becomes a new Address; this local hides the
                                    // searchPois parameter inside the listener, and country and
                                    // area stay null.
                                    Address address = new Address();
                                    address.id = poi.getPoiId();
                                    address.addr = poi.getSnippet();
                                    address.name = poi.getTitle();
                                    address.lat = poi.getLatLonPoint().getLatitude();
                                    address.lng = poi.getLatLonPoint().getLongitude();
                                    address.province = poi.getProvinceName();
                                    address.city = poi.getCityName();
                                    list.add(address);
                                }
                                s.onNext(list);
                                s.onCompleted();
                                return;
                            }
                        }
                    }
                    s.onError(new Throwable("查询失败"));
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            // Each subscription sends a new asynchronous query, and its result arrives in the
            // listener above.
            poiSearch.searchPOIAsyn();
        });

    }

}
