/*
 * Coupon server contract: resend to a phone with a code, convert, count, nearby and recommended
 * lists by location, per-site info and operator lookup, all through Callback.
 */
package cn.alveria.data.base.api.web;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.entity.coupon.CouponCountModel;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.coupon.CouponOperatorModel;
import cn.alveria.data.entity.coupon.CouponResendModel;
import cn.alveria.data.entity.coupon.SiteCouponInfo;

import java.util.List;

/**
 * Coupon server calls; cancelCouponResend returns a raw Result instead of a typed model.
 */
public interface CouponApi {
    /**
     * The phone and code travel together, so a resend needs a code obtained beforehand.
     */
    void resendCoupon(String couponId, String phone, String code, Callback<CouponResendModel> callback);

    void convertCoupon(String couponId, Callback<CouponModel> callback);

    void getCouponCount(Callback<CouponCountModel> callback);

    /**
     * Shares its exact signature with getRecommendedCoupons; only the method chosen tells the
     * implementation which list to fetch.
     */
    void getNearbyCoupons(double latitude, double longitude, Callback<List<CouponModel>> callback);

    void cancelCouponResend(String couponId, Callback<Result> callback);

    void getRecommendedCoupons(double latitude, double longitude, Callback<List<CouponModel>> callback);

    void getSiteCouponInfo(String siteId, Callback<SiteCouponInfo> callback);

    void getCouponOperator(String couponId, Callback<CouponOperatorModel> callback);
}
