package com.velmerex.base.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.b;
import com.amap.api.services.core.c;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.d;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Each instance owns one location client and builds its options once.
 */
public class LocationProvider extends LocationBase {


    private Context context2;
    private AMapLocationClientOption locationOption;
    private b locationClient;

    protected LocationProvider(Context context) {
        super(context);
        // The client gets the application context so it holds no Activity.
        context2 = context.getApplicationContext();
        locationClient = new b(context2);
    }


    /**
     * 定位
     *
     * @param mapType 地图Type
     */
    public Observable<Address> locate(int mapType) {
        // Options are built only on the first call; a mapType passed later on the same instance
        // has no effect.
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            locationOption.a(true);
            locationOption.d(true);
            // Only mapType 2 or higher sets this flag.
            locationOption.b(mapType >= 2 ? true : false);
            locationOption.c(true);
            locationOption.b(2000L);
            locationClient.a(locationOption);
        }
        // Each subscription registers a listener and emits at most one Address, then completes or
        // errors.
        return Observable.a((Observable.OnSubscribe<Address>) s -> {
            locationClient.a();
            locationClient.a(amapLocation -> {
                // A null result or any c() other than 0 becomes an error. Country and area are
                // only set here, never by POI search.
                if (amapLocation != null && amapLocation.c() == 0) {
                    Address address = new Address();
                    address.addr = amapLocation.g();
                    address.name = amapLocation.m();
                    address.lat = amapLocation.getLatitude();
                    address.lng = amapLocation.getLongitude();
                    address.country = amapLocation.e();
                    address.province = amapLocation.h();
                    address.city = amapLocation.i();
                    address.area = amapLocation.j();
                    s.onNext(address);
                    s.onCompleted();
                } else {
                    s.onError(new Throwable("定位失败"));
                }
            });
        }).b(rx.c.a.a());
    }

    /**
     * 计算附近位置
     */
    public Observable<List<Address>> locateNearby() {
        // Uses mapType 1, so a location without a name is accepted before the nearby search.
        return locate(1).f(address -> {
            return searchPois(address, null);
        });
    }


    public Observable<List<Address>> searchPois(Address address,String key) {
        // The query is built inside subscribe, so every subscription runs a fresh search.
        return Observable.a((Observable.OnSubscribe<List<Address>>) s -> {
            PoiSearch.a query = new PoiSearch.a(key, "", "");
            if (address != null) {
                query.a(new com.amap.api.services.core.a(address.lat, address.lng));
            }
            query.b(8);
            query.a(0);
            PoiSearch poiSearch = new PoiSearch(context2, query);
            // The radius bound is only set with an address and an empty key; a keyword search is
            // not limited by it.
            if (address != null && TextUtils.isEmpty(key)) {
                poiSearch.a(new PoiSearch.b(new com.amap.api.services.core.a(address.lat, address.lng), 1500)); // 设置周边搜索的中心点以及半径
            }
            poiSearch.a(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(d result, int rCode) {
                    // Success needs rCode 1000 plus a non-null result and list; an empty list is
                    // still emitted as success.
                    if (rCode == 1000) {
                        if (result != null) {
                            if (result.a() != null) {
                                List<Address> list = new ArrayList<>();
                                for (c poi : result.a()) {
                                    // This local shadows the address parameter.
                                    Address address = new Address();
                                    address.id = poi.c();
                                    address.addr = poi.e();
                                    address.name = poi.d();
                                    address.lat = poi.f().b();
                                    address.lng = poi.f().a();
                                    address.province = poi.b();
                                    address.city = poi.a();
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
                public void onPoiItemSearched(c poiItem, int rCode) {
                }
            });
            poiSearch.a();
        });

    }

}
