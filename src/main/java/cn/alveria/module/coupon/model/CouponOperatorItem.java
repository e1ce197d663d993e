package cn.alveria.module.coupon.model;

import cn.alveria.data.base.entity.coupon.CouponStatus;

/**
 * One coupon an operator has checked (as the server sends it, filled by Gson): its state, name,
 * validity, number, owner and check time.
 */
public class CouponOperatorItem {
    private CouponStatus status;
    private String couponName;
    private String startTime;
    private String endTime;
    private String couponNumber;
    private String userName;
    private String operatorTime;

    public CouponStatus getStatus() {
        return status;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getUserName() {
        return userName;
    }

    public String getOperatorTime() {
        return operatorTime;
    }
}
