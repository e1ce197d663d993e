/*
 * Callbacks that SiteGuidePresenter uses to fill one guide page. LoadView carries the row list,
 * and this interface adds the floor-picker items, a Throwable error path, and show/hide pairs for
 * the empty and network-error states.
 */
package cn.alveria.module.shop.view;

import cn.alveria.c.a.view.LoadView;
import cn.alveria.module.shop.model.SiteGuideFloor;
import cn.alveria.module.shop.model.SiteGuideShopItem;

import java.util.List;

/**
 * 单个商店内楼层及店铺列表View接口
 *
 * @see cn.alveria.module.shop.presenter.SiteGuidePresenter
 */
public interface SiteGuideView extends LoadView<List<SiteGuideShopItem>> {

    void showFloorDialogItems(List<SiteGuideFloor> data);

    void showError(Throwable error);

    void showEmpty();

    void hideEmpty();

    void showNetworkError();

    void hideNetworkError();
}
