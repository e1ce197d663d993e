/*
 * Loads the paged hot-shop list for a view. The first page is loaded on creation or refresh, and
 * further pages come through loadMore. Each request uses the last known location and an area read
 * once from the session source during construction. Paging state lives in paginator: loadShops
 * resets it and only a non-empty page advances it, so loadMore always asks for the page after the
 * last one that returned data.
 */
package cn.alveria.module.guangguang.presenter;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.GuangShopsModel;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.app.model.Area;
import cn.alveria.data.repository.guangguang.GuangRepository;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.view.HotShopsView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.widget.LoadingDialog;

import cn.alveria.component.lifecycle.LifecyclePresenter;

import java.util.LinkedList;
import java.util.List;

public class GuangShopsPresenter extends LifecyclePresenter<HotShopsView> {

    /**
     * Page counter shared by loadShops and loadMore; it must not be reset between the two, or
     * loadMore would fetch the first page again.
     */
    LoadingDialog paginator;
    GuangRepository shopRepository;
  AppSessionSource appRepository;
    String keyword;
    /**
     * Starts as an empty Area so a request never receives null. The constructor replaces it with
     * the saved area if there is one, and it is not read again, so a city saved later is not used
     * by this presenter.
     */
    Area area;

    public GuangShopsPresenter(HotShopsView view, GuangRepository shopRepository, AppSessionSource appRepository) {
        super(view);
        this.shopRepository = shopRepository;
        this.appRepository = appRepository;

        this.paginator = new LoadingDialog();
        this.area = new Area();

        loadSavedArea();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private Area getArea() {
        return area;
    }

    private void loadSavedArea() {
        if (appRepository.getArea() != null) {
            area = appRepository.getArea();
        }
    }

    /**
     * Calls loadShops(true), so the first load takes the refresh path: it hides the network error
     * up front and calls finishRefresh, not hideLoading, when the reply arrives.
     */
    public void createViewProxy() {
        loadShops(true);
    }

    public void loadShops(final boolean isRefresh) {
        paginator.reset();
        if (isRefresh) {
            getView().hideNetworkError();
        } else {
            getView().showLoading();
        }
        shopRepository.loadShops(true, getCurrentLocation(), getArea(), paginator.getPage(), new Callback<List<GuangShopsModel.PmEntity.ObjectsEntity>>() {
            @Override
            public void onSuccess(List<GuangShopsModel.PmEntity.ObjectsEntity> objectsEntities) {
                // The indicator is ended on the same branch that was chosen when the request
                // started, before any data is shown.
                if (isRefresh) {
                    getView().finishRefresh();
                } else {
                    getView().hideLoading();
                }
                // An empty page shows an empty list and keeps the page number, so a later loadMore
                // asks for that same page.
                if (objectsEntities == null || objectsEntities.size() == 0) {
                    getView().showShops(new LinkedList<ShopItem>());
                } else {
                    paginator.nextPage();
                    getView().showShops(toShopItems(objectsEntities));
                }
            }

            @Override
            public void onError(Throwable t) {
                if (isRefresh) {
                    getView().finishRefresh();
                } else {
                    getView().hideLoading();
                }
                // A CauseException switches the view to its network-error state; any other error
                // is shown through ErrorHandler.
                if (t instanceof CauseException) {
                    getView().showNetworkError();
                } else {
                    ErrorHandler.showError(t);
                }
            }
        });
    }

    /**
     * Does not reset the paginator and asks for its current page; after a successful first page
     * that is the page one past it. Only a non-empty reply advances it again.
     */
    public void loadMore() {
        getView().hideNetworkError();
        shopRepository.loadShops(true, getCurrentLocation(), getArea(),
                paginator.getPage(), new Callback<List<GuangShopsModel.PmEntity.ObjectsEntity>>() {
                    @Override
                    public void onSuccess(List<GuangShopsModel.PmEntity.ObjectsEntity> objectsEntities) {
                        // Ends the load-more state on any success, including an empty page, as on
                        // error.
                        getView().finishLoadMore();
                        if (objectsEntities == null || objectsEntities.size() == 0) {
                            // An empty page is reported through onEmptyData, and the page number
                            // is not advanced.
                            getView().onEmptyData();
                        } else {
                            paginator.nextPage();
                            getView().appendShops(toShopItems(objectsEntities));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView().finishLoadMore();
                        ErrorHandler.showError(t);
                    }
                });
    }

    private LocationInfo getCurrentLocation() {
        return LocationManager.getInstance().getLastLocation();
    }

    private List<ShopItem> toShopItems(List<GuangShopsModel.PmEntity.ObjectsEntity> entities) {
        List<ShopItem> shopItems = new LinkedList<>();
        if (entities != null) {
            for (GuangShopsModel.PmEntity.ObjectsEntity entity : entities) {
                ShopItem item = new ShopItem(entity);
                shopItems.add(item);
            }
        }
        return shopItems;
    }
}
