package cn.alveria.di;

import cn.alveria.module.shop.users.ShopUsersActivity;

/**
 * Subcomponent for ShopUsersActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class ShopUsersActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopUsersActivity> {
        abstract class ShopUsersSubcomponentBuilder extends b.a.b_2.a_2<ShopUsersActivity> {

        }
    }
}
