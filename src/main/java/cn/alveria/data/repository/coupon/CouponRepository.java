/*
 * Thin pass-through to CouponApi: each method hands its arguments and callback straight to one API
 * call and returns nothing, so results and errors reach the caller only through the callback.
 */
package cn.alveria.data.repository.coupon;

import android.content.Context;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.base.api.web.CouponApi;
import cn.alveria.data.entity.coupon.CouponCountModel;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.coupon.CouponOperatorModel;
import cn.alveria.data.entity.coupon.CouponResendModel;
import cn.alveria.data.entity.coupon.SiteCouponInfo;
import cn.alveria.library.location.LocationInfo;

import java.util.List;

/**
 * Coupons of the signed-in user and of the places around: forwards to CouponApi. A null location
 * sends zero coordinates.
 */
public class CouponRepository {
    /**
     * Set once in the constructor; no method here reassigns it.
     */
    private CouponApi couponApi;

    public CouponRepository(CouponApi couponApi) {
        this.couponApi = couponApi;
    }

    public void fetchNearbyCoupons(Context context, LocationInfo loc, Callback<List<CouponModel>> callback) {
        couponApi.getNearbyCoupons(loc == null ? 0 : loc.getLatitude(), loc == null ? 0 : loc.getLongitude(), callback);
    }

    public void fetchCouponsByArea(Context context, LocationInfo loc, Callback<List<CouponModel>> callback) {
        // Same coordinate handling as fetchNearbyCoupons, but it calls the API's
        // recommended-coupons method instead.
        couponApi.getRecommendedCoupons(loc == null ? 0 : loc.getLatitude(), loc == null ? 0 : loc.getLongitude(), callback);
    }

    public void fetchCouponCount(Context context, Callback<CouponCountModel> callback) {
        couponApi.getCouponCount(callback);
    }

    public void convertCoupon(Context context, String couponId, Callback<CouponModel> callback) {
        // Takes only the coupon id; the callback receives the resulting CouponModel.
        couponApi.convertCoupon(couponId, callback);
    }

    public void fetchCouponOperator(Context context, String couponId, Callback<CouponOperatorModel> callback) {
        couponApi.getCouponOperator(couponId, callback);
    }

    public void fetchSiteCouponInfo(Context context, String shopId, Callback<SiteCouponInfo> callback) {
        couponApi.getSiteCouponInfo(shopId, callback);
    }

    public void resendCoupon(Context context, String couponId, String type, String resendId, Callback<CouponResendModel> callback) {
        // The couponId, type and resendId go to the API in that order; the callback receives a
        // CouponResendModel.
        couponApi.resendCoupon(couponId, type, resendId, callback);
    }

    public void cancelCouponResend(Context context, String couponId, Callback<Result> callback) {
        // Answers with a plain Result rather than a coupon model.
        couponApi.cancelCouponResend(couponId, callback);
    }
}
