/*
 * Read-only holder for the values from a scanned code, with getters but no setters or constructor
 * arguments. Only reflective code can fill its private fields; otherwise type stays 0 and every
 * string is null.
 */
package cn.alveria.data.base.entity.app;

/**
 * 扫码得到的二维码信息
 */
public class QRCodeModel {

    private int type;
    private String couponNo;
    private String shopId;
    private String userId;
    private String userSid;
    private String url;

    public int getType() {
        return type;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSid() {
        return userSid;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUrl() {
        return url;
    }

}
