/*
 * Read-only coordinate pair with no setters, so values arrive only by reflective deserialization;
 * boxed Doubles stay null when absent.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;

public class LocModel {

    @Expose
    private Double lat;
    @Expose
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
