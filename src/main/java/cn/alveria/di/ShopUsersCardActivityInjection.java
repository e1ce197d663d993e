package cn.alveria.di;

import cn.alveria.module.shop.users.ShopUsersCardActivity;

/**
 * Subcomponent for ShopUsersCardActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class ShopUsersCardActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopUsersCardActivity> {
        abstract class Builder extends b.a.b_2.a_2<ShopUsersCardActivity> {

        }
    }
}
