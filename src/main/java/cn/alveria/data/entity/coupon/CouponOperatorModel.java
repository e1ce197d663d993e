package cn.alveria.data.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a shop assistant's QR scan of a coupon resolves to: the coupon number and its holder.
 */
public class CouponOperatorModel {

    @Expose
    @SerializedName("couponNo")
    private String couponNo;

    @Expose
    @SerializedName("userId")
    private String userId;

    public String getCouponNo() {
        return couponNo;
    }

    public String getUserId() {
        return userId;
    }
}
