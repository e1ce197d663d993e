// Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served): one location fix.
package com.baidu.location;

/**
 * This stub keeps only coordinates, radius, address and city; the SDK's class carries many more
 * fields, such as the location type and time.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;
    private String city;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        addrStr = other.addrStr;
        city = other.city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
