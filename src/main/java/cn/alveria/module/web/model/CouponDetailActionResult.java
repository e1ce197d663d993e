package cn.alveria.module.web.model;

/**
 * What the coupon detail page reports through the bridge (couponUseFinish, couponDeleted,
 * couponCancelResend) as JSON: a result code and a message to show.
 */
public class CouponDetailActionResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
