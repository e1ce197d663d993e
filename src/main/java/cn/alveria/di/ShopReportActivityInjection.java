package cn.alveria.di;

import cn.alveria.module.shop.report.ShopReportActivity;

/**
 * Subcomponent for ShopReportActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class ShopReportActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopReportActivity> {
        abstract class Builder extends b.a.b_2.a_2<ShopReportActivity> {

        }

    }
}
