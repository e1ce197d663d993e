/*
 * Sets the fragment's repository field, which onViewCreated passes to SiteGuidePresenter, so call
 * this before the view is created.
 */
package cn.alveria.module.shop.view;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class ShopListFragmentInjector {

    public static void injectRepository(ShopListFragment target, ShopRepository shopRepository) {
        target.shopRepository = shopRepository;
    }
}
