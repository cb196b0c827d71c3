// Stand-in for the AMap location SDK (com.amap.api:location), which no registry here serves.
package com.amap.api.location;

import android.location.Location;

/**
 * A location fix with the address found for it; error code 0 means success.
 */
public class AMapLocation extends Location {
    int errorCode;
    String address;
    String poiName;
    String country;
    String province;
    String city;
    String district;

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
