package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * Coordinates converted by the server (e.g. GPS to GCJ-02).
 */
public class LocModel {

    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
