/*
 * Carries a single resend identifier string, which the setter stores and the getter returns
 * unchanged.
 */
package cn.alveria.data.entity.coupon;

public class CouponResendModel {
    private String resendId;

    public String getResendId() {
        return resendId;
    }

    public void setResendId(String resendId) {
        this.resendId = resendId;
    }
}
