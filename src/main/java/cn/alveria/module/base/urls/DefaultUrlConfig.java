/*
 * Supplies the package's default UrlConfig values. The constructor resolves one string resource
 * per field, and each getter passes its stored field to ApiHost.url, so the stored text stays
 * fixed while ApiHost.url is consulted again on every call. The constructor is the only writer of
 * these fields, so one instance needs no further setup before its getters are used.
 */
package cn.alveria.module.base.urls;

import android.content.Context;

import cn.alveria.business.base.BaseResources;
import cn.alveria.data.remote.api.ApiHost;

/**
 * Reads every URL once from string resources at construction, so later changes to the Context's
 * resources are not seen by this instance. Each getter hands its URL through ApiHost, as the API's
 * base URLs go.
 */
class DefaultUrlConfig implements UrlConfig {

    private String bgcUrl;
    private String levelUrl;
    private String pointUrl;
    private String shopUrl;
    private String couponUrl;
    private String performanceUrl;
    private String couponOperatorDetailUrl;
    private String walletUrl;


    DefaultUrlConfig(Context context) {
        // context.getString throws when a resource id cannot be found, so construction fails
        // rather than leaving a field null.
        bgcUrl = context.getString(BaseResources.BaseStrings.bgc_url);
        levelUrl = context.getString(BaseResources.BaseStrings.level_url);
        pointUrl = context.getString(BaseResources.BaseStrings.point_url);
        shopUrl = context.getString(BaseResources.BaseStrings.shop_url);
        // couponUrl comes from the resource named coupon_url_2.
        couponUrl = context.getString(BaseResources.BaseStrings.coupon_url_2);
        performanceUrl = context.getString(BaseResources.BaseStrings.performance_url);
        couponOperatorDetailUrl = context.getString(BaseResources.BaseStrings.coupon_operator_detail_url);
        walletUrl = context.getString(BaseResources.BaseStrings.wallet_url);
    }

    @Override
    public String getBgcUrl() {
        return ApiHost.url(bgcUrl);
    }

    @Override
    public String getLevelUrl() {
        return ApiHost.url(levelUrl);
    }

    @Override
    public String getPointUrl() {
        return ApiHost.url(pointUrl);
    }

    @Override
    public String getShopUrl() {
        return ApiHost.url(shopUrl);
    }

    @Override
    public String getCouponUrl() {
        return ApiHost.url(couponUrl);
    }

    @Override
    public String getCouponOperatorDetailUrl() {
        return ApiHost.url(couponOperatorDetailUrl);
    }

    @Override
    public String getWalletUrl() {
        return ApiHost.url(walletUrl);
    }
}
