/*
 * Static entry points for location. locate and locateNearby check the fine-location permission
 * first, then build a fresh LocationProvider for each call. locate races a single fix against a
 * 5-second timer and rejects a missing result, or a result without a name when mapType 2 needs
 * one.
 */
package com.velmerex.base.location;

import android.text.TextUtils;

import com.dranedex.fw.permission.PermissionEnum;
import com.dranedex.fw.permission.PermissionManager;
import com.velmerex.base.app.BaseApp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LocationService {


    public interface MAPTYPE {
    }

    public static Observable<Address> locate(int mapType) {
        return locateWithPolicy(2, mapType);
    }

    public static Observable<Address> locateWithPolicy(int policy, int mapType) {
        // Without permission, the caller gets an Observable that errors on subscribe rather than
        // an exception, so both outcomes reach onError.
        if (PermissionManager.getInstance().hasPermissions(BaseApp.getContext(), PermissionEnum.PERMISSION_FINE_LOCATION)) {
            return locateChecked(policy, mapType);
        } else {
            return Observable.create((Observable.OnSubscribe<Address>) s -> {
                s.onError(new Throwable("无定位权限"));
            });
        }
    }


    /**
     * 获取用户附近的位置列表
     */
    public static Observable<List<Address>> locateNearby() {
        if (PermissionManager.getInstance().hasPermissions(BaseApp.getContext(), PermissionEnum.PERMISSION_FINE_LOCATION)) {
            return new LocationProvider(BaseApp.getContext()).locateNearby();
        } else {
            return Observable.create((Observable.OnSubscribe<List<Address>>) s -> {
                s.onError(new Throwable("无定位权限"));
            });
        }
    }


    /**
     * The argument order is the reverse of LocationProvider.searchPois, and no permission check is
     * made here.
     */
    public static Observable<List<Address>> searchPois(String key, Address address) {
        return new LocationProvider(BaseApp.getContext()).searchPois(address,key);
    }

    private static Observable<Address> locateChecked(int policy, int mapType) {
        // Whichever of the fix and the timer emits first wins, and takeFirst drops the other. For
        // example, a fix at 3 s passes through, while no fix by 5 s yields the timer's null, which
        // becomes an error.
        return Observable.merge(locateOnce(policy, mapType), timeout()).takeFirst(address -> true).flatMap(address -> {
            boolean empty;
            if (address == null) {
                empty = true;
            } else {
                // For mapType 2 a fix without a POI name counts as a failure; other types accept
                // any non-null fix.
                if (mapType == 2) {
                    empty = TextUtils.isEmpty(address.name);
                } else {
                    empty = false;
                }
            }

            return !empty ? Observable.just(address) : Observable.error(new Throwable("定位失败"));
        });
    }


    private static Observable<Address> locateOnce(int policy, int mapType) {

        // In RxJava the subscribeOn nearest the source picks the subscription thread, so the
        // newThread scheduler inside locate is the one that runs startLocation.
        return new LocationProvider(BaseApp.getContext()).locate(mapType).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 定位超时5秒计时器
     */
    private static Observable<Address> timeout() {
        // Emits null after 5 seconds; locateChecked treats that null as a failed fix.
        return Observable.timer(5L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).map(l -> null);
    }

}
