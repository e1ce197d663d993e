package cn.alveria.module.web.model.share;

/**
 * The coupon a web page hands over for passing on (couponShare, JSON): the coupon, its shop and
 * the share menu items to offer (comma separated keys, see ShareItem.parseItems).
 */
public class WebCouponShareData {
    private String item;
    private String number;
    private String couponName;
    private String couponPower;
    private int couponKind;
    private String shopName;
    private String shopLogo;

    public String getItem() {
        return item;
    }

    public String getNumber() {
        return number;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponPower() {
        return couponPower;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }
}
