/*
 * Read-only holder for what a QR code carries: a numeric type plus coupon, user, shop and URL
 * values. With no setters or constructor, fields stay null or 0 unless filled by reflection.
 */
package cn.alveria.data.entity.app;

public class QRCodeModel {
    private int type;
    private String couponNo;
    private String userId;
    private String userSid;
    private String shopId;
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
