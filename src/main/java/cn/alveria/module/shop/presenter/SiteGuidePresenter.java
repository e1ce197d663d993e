/*
 * Loads the guide for one mall site and shows its shops and floor list, or an empty or error
 * state. On success it sums the shop counts of all floors to choose between showing data and
 * showing empty.
 */
package cn.alveria.module.shop.presenter;

import android.content.Context;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.shop.model.SiteGuideFloor;
import cn.alveria.module.shop.model.SiteGuideShopItem;
import cn.alveria.module.shop.view.SiteGuideView;

public class SiteGuidePresenter extends LifecyclePresenter<SiteGuideView> {
    private Context context;
    private String mallId;
    private ShopRepository repository;
    private int siteId;

    public SiteGuidePresenter(String mallId, int siteId, Context context, ShopRepository repository) {
        this.mallId = mallId;
        this.siteId = siteId;
        this.context = context;
        this.repository = repository;
    }

    public void loadSiteGuide() {
        // Loading is not shown here; the callback hides it on both success and error.
        repository.loadSiteGuide(context, mallId, siteId, new Callback<SiteGuideModel>() {
            @Override
            public void onSuccess(SiteGuideModel result) {
                getView().hideLoading();
                if (result.getFloors() == null || result.getFloors().size() <= 0) {
                    getView().showEmpty();
                }
                getView().hideEmpty();
                if (result.getFloors() != null && result.getFloors().size() > 0) {
                    // Example: floors with 0, 3 and 2 shops sum to 5, so shop and floor items are
                    // shown; if every floor has 0, empty is shown.
                    int shopCount = 0;
                    for (int i = 0; i < result.getFloors().size(); i++) {
                        shopCount += result.getFloors().get(i).getShopCount();
                    }
                    if (shopCount > 0) {
                        getView().hideNetworkError();
                        getView().showData(SiteGuideShopItem.fromFloors(result.getFloors()));
                        getView().showFloorDialogItems(SiteGuideFloor.fromFloors(result.getFloors()));
                    } else {
                        getView().showEmpty();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Every error is shown; a CauseException also shows the network-error state.
                getView().hideLoading();
                getView().showError(e);
                if (e instanceof CauseException) {
                    getView().showNetworkError();

                }
            }
        });
    }
}
