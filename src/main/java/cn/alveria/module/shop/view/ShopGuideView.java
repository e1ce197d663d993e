/*
 * Callbacks a guide page receives while its site loads: load progress, the floors and the dialog
 * items to show, paired show and hide calls for the empty and network states, and two kinds of
 * error.
 */
package cn.alveria.module.shop.view;

import cn.alveria.common.template.exception.ViewException;
import cn.alveria.module.shop.model.Floor;
import cn.alveria.module.shop.model.FloorDialogItem;

import java.util.List;

/**
 * What ShopGuidePresenter tells ShopGuideFragment while a mall guide page loads.
 */
public interface ShopGuideView {
    void onSiteLoaded();

    void showLoading();

    void hideLoading();

    void onSiteLoadFinished();

    void showFloors(List<Floor> floors);

    void showDialogItems(List<FloorDialogItem> items);

    void showViewError(ViewException e);

    void showError(Throwable t);

    void showEmpty();

    void hideEmpty();

    void showNetworkUnavailable();

    void hideNetworkUnavailable();
}
