/*
 * Callbacks for a shop search: LoadView delivers the result list, plus a no-result toggle and a
 * text check.
 */
package cn.alveria.module.shop.view;

import cn.alveria.c.a.view.LoadView;
import cn.alveria.module.shop.model.ShopGuideSearchItem;

import java.util.List;

/**
 * 完成多店铺搜索View组件
 *
 */
public interface ShopSearchView extends LoadView<List<ShopGuideSearchItem>> {

    void checkSearchText(String withText);

    void showNoResult();

    void hideNoResult();
}
