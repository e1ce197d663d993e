package cn.alveria.di;

import cn.alveria.module.shop.view.ShopGuideActivity;

/**
 * Subcomponent for ShopGuideActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class ShopGuideActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopGuideActivity> {
        abstract class Builder extends b.a.b_2.a_2<ShopGuideActivity> {}
    }

}
