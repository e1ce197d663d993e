package cn.alveria.library.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One location fix from the provider, with the Wi-Fi it was taken on. getDesc gives the address
 * fields and the Wi-Fi as JSON, the form the server takes as "desc".
 */
public class Loc {

    private double latitude;
    private double longitude;
    private float accuracy;
    private float speed;
    private long time;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String road;
    private String cityCode;
    private String adCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getDesc() {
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
        return "latitude:" + latitude + " longitude:" + longitude + " accuracy:" + accuracy
                + " speed:" + speed + " time:" + time + " desc:" + getDesc();
    }
}
