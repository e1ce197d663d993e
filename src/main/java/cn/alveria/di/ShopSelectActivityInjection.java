package cn.alveria.di;

import cn.alveria.module.shop.ShopSelectActivity;

/**
 * Subcomponent for ShopSelectActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class ShopSelectActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopSelectActivity> {
        abstract class Builder extends b.a.b_2.a_2<ShopSelectActivity> {}
    }

}
