/*
 * Assigns the repository to the activity's package-visible field; run this before initLayout
 * builds the presenter.
 */
package cn.alveria.module.shop.view;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class ShopGuideActivityInjector {

    public static void injectRepository(ShopGuideActivity target, ShopRepository shopRepository) {
        target.shopRepository = shopRepository;
    }
}
