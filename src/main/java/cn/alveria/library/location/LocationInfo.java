/*
 * Holds one location fix: coordinates, accuracy, speed and a timestamp, plus address parts and
 * Wi-Fi identifiers. Only the numeric fields have getters. The text fields are written through
 * setters and read back only through toJson, which toString appends after the numeric values.
 */
package cn.alveria.library.location;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfo {

    private double latitude;
    private double longitude;
    /**
     * LocationManager compares this value with an AccuracyProvider threshold, and a smaller value
     * passes.
     */
    private float accuracy;
    private float speed;

    /**
     * Milliseconds on the device clock. LocationManager uses this value to decide whether its
     * cached fix is still fresh.
     */
    private long time;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String cityCode;
    private String adCode;
    /**
     * ssid and bssid are set only through their setters. AmapLocationProvider never sets them, so
     * on fixes it builds they stay null.
     */
    private String ssid;
    private String bssid;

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

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    /**
     * Serializes only the text fields, not the coordinates, accuracy, speed or time. A field left
     * null is omitted, because JSONObject.put with a null value removes that key.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", address);
            json.put("country", country);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("road", road);
            json.put("cityCode", cityCode);
            json.put("adCode", adCode);
            json.put("ssid", ssid);
            json.put("bssid", bssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Output looks like "latitude:31.2 longitude:121.5 accuracy:30.0 speed:0.0 time:…"
        // followed by " desc:" and the toJson string.
        StringBuffer sb = new StringBuffer();
        sb.append("latitude:" + latitude)
                .append(" longitude:" + longitude)
                .append(" accuracy:" + accuracy)
                .append(" speed:" + speed)
                .append(" time:" + time)
                .append(" desc:" + toJson());
        return sb.toString();
    }
}
