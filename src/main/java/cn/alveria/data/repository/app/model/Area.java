package cn.alveria.data.repository.app.model;

/**
 * The area the user is in: province and city codes (the server's parent encoding and encoding)
 * and the city name.
 */
public class Area {
    private String provinceCode;
    private String cityCode;
    private String cityName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
