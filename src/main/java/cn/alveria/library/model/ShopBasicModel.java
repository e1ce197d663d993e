/*
 * Holds a shop's basic fields, each marked @Expose so that a Gson that requires that annotation
 * still reads them. With no @SerializedName, the keys are the field names under Gson's default
 * naming.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.Expose;

/**
 * A shop's basic data (shop/basic): name, address, phone text, coordinates, member count,
 * sub-title and notice.
 */
public class ShopBasicModel extends AbstractDataModel {

    @Expose
    private String name;
    @Expose
    private String addr;
    @Expose
    private String tel;
    /**
     * lat and lng are boxed Double, so a missing coordinate is null, not 0.0, and must be checked
     * before unboxing.
     */
    @Expose
    private Double lat;
    @Expose
    private Double lng;
    /**
     * user is text here, while AroundmeShopsModel and Version31HotModel read user as an int.
     */
    @Expose
    private String user;
    @Expose
    private String sub;
    @Expose
    private String notice;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getUser() {
        return user;
    }

    public String getSub() {
        return sub;
    }

    public String getNotice() {
        return notice;
    }
}
