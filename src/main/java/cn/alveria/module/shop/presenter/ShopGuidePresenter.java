/*
 * Requests the site guide from the repository and routes the outcome to ShopGuideView. attachView
 * must be called before load, because load uses the view at once and in both callbacks. On success
 * the shops become Floor rows for the list and the floors become dialog items. Every finished
 * load, successful or failed, ends with onSiteLoadFinished.
 */
package cn.alveria.module.shop.presenter;

import android.content.Context;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.shop.model.Floor;
import cn.alveria.module.shop.model.FloorDialogItem;
import cn.alveria.module.shop.model.SiteGuideShopItem;
import cn.alveria.module.shop.view.ShopGuideView;

/**
 * Loads one page of a mall guide (the mall siteId, the page siteType) for ShopGuideFragment: the
 * shops floor by floor for the list, the floors for the floor dialog.
 */
public class ShopGuidePresenter {
    private final String siteId;
    private final int siteType;
    private final Context context;
    private final ShopRepository repository;
    private ShopGuideView view;

    public ShopGuidePresenter(String siteId, int siteType, Context context, ShopRepository repository) {
        this.siteId = siteId;
        this.siteType = siteType;
        this.context = context;
        this.repository = repository;
    }

    public void attachView(ShopGuideView view) {
        this.view = view;
    }

    public void load() {
        view.showLoading();
        repository.loadSiteGuide(context, siteId, siteType, new Callback<SiteGuideModel>() {
            @Override
            public void onSuccess(SiteGuideModel result) {
                view.hideLoading();
                view.hideNetworkUnavailable();
                // Floors without any shop leave nothing to list.
                int shopCount = 0;
                if (result.getFloors() != null) {
                    for (SiteGuideModel.Floor floor : result.getFloors()) {
                        shopCount += floor.getShopCount();
                    }
                }
                // The total is taken over all floors: counts 0, 0 and 4 give 4 and fill the list,
                // while all zeros or no floors at all show the empty state.
                if (shopCount > 0) {
                    view.hideEmpty();
                    view.showFloors(Floor.fromItems(SiteGuideShopItem.fromFloors(result.getFloors())));
                    // The dialog gets one item per floor, including floors whose shop count is
                    // zero.
                    view.showDialogItems(FloorDialogItem.itemsOf(result.getFloors()));
                    view.onSiteLoaded();
                } else {
                    view.showEmpty();
                }
                view.onSiteLoadFinished();
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError(e);
                // Every error goes to showError; only a CauseException also shows the
                // network-unavailable state.
                if (e instanceof CauseException) {
                    view.showNetworkUnavailable();
                }
                view.onSiteLoadFinished();
            }
        });
    }
}
