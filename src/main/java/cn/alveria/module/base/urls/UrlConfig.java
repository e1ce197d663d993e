package cn.alveria.module.base.urls;

/**
 * The web page URLs the app opens (DefaultUrlConfig reads them from string resources).
 */
public interface UrlConfig {

    String getBgcUrl();

    String getLevelUrl();

    String getPointUrl();

    String getShopUrl();

    String getCouponUrl();

    String getCouponOperatorDetailUrl();

    String getWalletUrl();
}
