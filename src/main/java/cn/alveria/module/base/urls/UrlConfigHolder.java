/*
 * Gives the app one shared UrlConfig that forwards every getter to a DefaultUrlConfig built by
 * init. Before init runs, each getter returns an empty string rather than failing, so callers must
 * check for that or make sure init ran first.
 */
package cn.alveria.module.base.urls;

import android.content.Context;

public class UrlConfigHolder implements UrlConfig {

    private UrlConfig delegate;
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static UrlConfigHolder INSTANCE = new UrlConfigHolder();

    public static UrlConfigHolder getInstance() {
        return INSTANCE;
    }

    private UrlConfigHolder() {
    }

    public void init(Context context) {
        // Only the first call builds the delegate; later calls, even with another Context, are
        // ignored.
        if (delegate == null) {
            delegate = new DefaultUrlConfig(context);
        }
    }

    @Override
    public String getBgcUrl() {
        return delegate == null ? "" : delegate.getBgcUrl();
    }

    @Override
    public String getLevelUrl() {
        return delegate == null ? "" : delegate.getLevelUrl();
    }

    @Override
    public String getPointUrl() {
        return delegate == null ? "" : delegate.getPointUrl();
    }

    @Override
    public String getShopUrl() {
        return delegate == null ? "" : delegate.getShopUrl();
    }

    @Override
    public String getCouponUrl() {
        return delegate == null ? "" : delegate.getCouponUrl();
    }

    @Override
    public String getCouponOperatorDetailUrl() {
        return delegate == null ? "" : delegate.getCouponOperatorDetailUrl();
    }

    @Override
    public String getWalletUrl() {
        return delegate == null ? "" : delegate.getWalletUrl();
    }
}
