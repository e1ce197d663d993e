package cn.alveria.module.coupon.model;

/**
 * The coupon a shop assistant scans from a user's coupon code (JSON): its number and its holder.
 */
public class CouponOperatorData {
    private String number;
    private String userId;

    public String getNumber() {
        return number;
    }

    public String getUserId() {
        return userId;
    }
}
