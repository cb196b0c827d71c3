/*
 * Serializable location record shared by device fixes and POI search results; id is filled only by
 * POI search.
 */
package com.velmerex.base.location;

import java.io.Serializable;

public class Address implements Serializable {

    private static final long serialVersionUID = -650391438995674086L;

    public String id;
    public String addr;
    public String name;

    public double lat, lng;

    public String country;
    public String province;
    public String city;
    public String area;

}
