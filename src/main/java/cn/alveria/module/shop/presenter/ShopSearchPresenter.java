/*
 * Searches one mall's shops by keyword through the repository and shows the matches, a no-result
 * state or an error. The last successful list is kept in shopItems and replaced by each later hit.
 */
package cn.alveria.module.shop.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.c.a.error.CauseException;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.ShopGuideSearchModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.shop.model.ShopGuideSearchItem;
import cn.alveria.module.shop.view.ShopSearchView;
import cn.alveria.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchPresenter extends LifecyclePresenter<ShopSearchView> {

    private Context context;
    private ShopRepository repository;
    private String mallId;
    private List<ShopGuideSearchItem> shopItems = new ArrayList<>();

    // 根据店铺名称搜索店铺
    public ShopSearchPresenter(String mallId, Context context, ShopRepository repository) {
        this.mallId = mallId;
        this.context = context;
        this.repository = repository;
    }


    public void search(final String keyword) {
        getView().showLoading();
        // An empty or null keyword skips the request, empties the kept list and shows it, with the
        // no-result state hidden.
        if (TextUtils.isEmpty(keyword)) {
            shopItems.clear();
            getView().hideLoading();
            getView().hideNoResult();
            getView().showData(shopItems);
            return;
        }

        repository.searchShopGuide(context, mallId, keyword, new Callback<ShopGuideSearchModel>() {
            @Override
            public void onSuccess(ShopGuideSearchModel result) {
                // The keyword captured when search was called is passed back to the view before
                // any result handling.
                getView().checkSearchText(keyword);
                getView().hideLoading();

                // A null or empty shop list shows no-result and leaves shopItems holding the
                // previous list.
                if (result.getShops() == null || result.getShops().size() == 0) {
                    getView().showNoResult();
                    return;
                }

                getView().hideNoResult();
                shopItems = ShopGuideSearchItem.fromSearchShops(result.getShops());
                getView().showData(shopItems);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                // A CauseException only hides loading; every other error is passed to
                // ErrorHandler.
                if (e instanceof CauseException) {
                    return;
                }
                ErrorHandler.showError(e);
            }
        });
    }
}
