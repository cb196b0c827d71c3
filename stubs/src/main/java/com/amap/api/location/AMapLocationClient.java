// Stand-in for the AMap location SDK (com.amap.api:location), which no registry here serves. It answers
// from Android's LocationManager (the newest last known location of any provider) and, when the
// option asks for an address, from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final int ERROR_CODE_FAILURE_LOCATION = 6;
    private static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public synchronized void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        if (started) {
            report();
        }
    }

    /**
     * Reports one result on the main thread, to the listener set before or after this call.
     */
    public synchronized void startLocation() {
        // Unlike AMap, which by default keeps reporting every interval until stopLocation unless
        // onceLocation is set, this stub reports once per call and ignores onceLocation and
        // interval.
        started = true;
        report();
    }

    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AMapLocationListener target;
            synchronized (this) {
                if (!started || listener == null) {
                    return;
                }
                started = false;
                target = listener;
            }
            target.onLocationChanged(locate());
        });
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        if (newest == null) {
            return failure(ERROR_CODE_FAILURE_LOCATION);
        }
        AMapLocation location = new AMapLocation(newest);
        if (option.needAddress) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address address = found.get(0);
            location.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            location.poiName = address.getFeatureName();
            location.country = address.getCountryName();
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
        } catch (Exception e) {
            // no geocoder answer: the fix stays without an address
        }
    }

    private static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = errorCode;
        return location;
    }
}
