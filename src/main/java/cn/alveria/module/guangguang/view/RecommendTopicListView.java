package cn.alveria.module.guangguang.view;

import cn.alveria.module.guangguang.items.ThemeDetail;

import java.util.List;

/**
 * View contract for a theme's shop list: a header, title colors passed as strings, and paged
 * shops.
 */
public interface RecommendTopicListView {
    void showLoading();

    void hideLoading();

    void showThemeHeader(ThemeDetail.ThemeHeader themeHeader);

    void showThemeInfo(String topTitle, String topColor, String subTitle, String subColor);

    void showThemeShops(List<ThemeDetail.ThemeShop> themeShops);

    /**
     * Show load more result
     *
     * @param isFinished   whether is finish loading. true indicate current page is the last page. false indicate it has more data to load
     * @param lastPosition last position offset. Use this offset only when isFinished is false
     */
    void showLoadMoreResult(boolean isFinished, int lastPosition);

    void showNetworkError();

    void hideNetworkError();

    void onEmptyData();
}
