/*
 * Implements the coupon operations of CouponApi. Each operation builds one Retrofit call and hands
 * it, with the caller's callback, to the ApiCallHandler, which runs the call and reports the
 * outcome. Every operation goes through the UserApi service except the operator lookup, which goes
 * through ScanApi. The callbacks are passed through unchanged, except in cancelCouponResend, which
 * wraps its outcome into a Result, so how responses are typed and delivered rests with the
 * handler.
 */
package cn.alveria.data.remote.api;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.base.api.web.CouponApi;
import cn.alveria.data.entity.coupon.CouponCountModel;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.coupon.CouponOperatorModel;
import cn.alveria.data.entity.coupon.CouponResendModel;
import cn.alveria.data.entity.coupon.SiteCouponInfo;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.request.ErrorCallback;
import cn.alveria.data.remote.api.service.ScanApi;
import cn.alveria.data.remote.api.service.UserApi;

import java.util.List;

public class CouponRemoteImpl implements CouponApi {

    /**
     * Used only by getCouponOperator; every other method goes through couponApi.
     */
    private ScanApi operatorApi;
    private UserApi couponApi;
    /**
     * Runs each call built here and delivers its outcome to the callback passed along with it.
     */
    private ApiCallHandler requestHandler;

    public CouponRemoteImpl(ScanApi operatorApi, UserApi couponApi, ApiCallHandler requestHandler) {
        this.operatorApi = operatorApi;
        this.couponApi = couponApi;
        this.requestHandler = requestHandler;
    }

    @Override
    public void convertCoupon(String couponId, Callback<CouponModel> callback) {
        retrofit2.Call call = couponApi.convertCoupon(couponId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getCouponCount(Callback<CouponCountModel> callback) {
        // Always sends the constant 1 as the only argument, and the caller has no way to change
        // it.
        retrofit2.Call call = couponApi.getCouponCountAndUnread(1);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void resendCoupon(String couponId, String token, String remark, Callback<CouponResendModel> callback) {
        retrofit2.Call call = couponApi.createCouponResend(couponId,token,remark);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void cancelCouponResend(String id, final Callback<Result> callback) {
        retrofit2.Call call = couponApi.cancelCouponResend(id);
        // Uses the variant of the handler that takes a separate ErrorCallback. The caller's
        // callback is wrapped, so every outcome except a thrown error is reported as a Result.
        requestHandler.requestResponseWithError(call, new Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The response body is dropped, and success is reported as a Result built from two
                // null arguments.
                callback.onSuccess(Result.success(null, null));
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        }, new ErrorCallback<Object>() {
            @Override
            public void onError(int state, String message, Object data) {
                // A server-reported failure still reaches the caller through onSuccess, as a
                // Result that carries the state and message, while the data is dropped. Callers
                // must check the Result, because onError only sees Throwables.
                callback.onSuccess(new Result(state, message, null));
            }
        });
    }

    @Override
    public void getNearbyCoupons(double latitude, double longitude, Callback<List<CouponModel>> callback) {
        // Longitude goes first and latitude second, the reverse of this method's parameter order;
        // getRecommendedCoupons does the same.
        retrofit2.Call call = couponApi.getNearbyCoupons(longitude, latitude);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getRecommendedCoupons(double latitude, double longitude, Callback<List<CouponModel>> callback) {
        retrofit2.Call call = couponApi.getFirstCoupons(longitude, latitude);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getSiteCouponInfo(String siteId, Callback<SiteCouponInfo> callback) {
        retrofit2.Call call = couponApi.getShopCoupon(siteId);
        requestHandler.requestResponse(call, callback);
    }

    @Override
    public void getCouponOperator(String qrCode, Callback<CouponOperatorModel> callback) {
        retrofit2.Call call = operatorApi.getCouponOperator(qrCode);
        // Uses requestNewResponse, unlike every other method here, which uses requestResponse.
        requestHandler.requestNewResponse(call, callback);
    }
}
