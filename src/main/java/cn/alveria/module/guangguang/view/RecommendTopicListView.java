package cn.alveria.module.guangguang.view;

import cn.alveria.module.guangguang.items.ThemeDetail;

import java.util.List;

/**
 * View contract for a theme's shop list: a header, the share data, the shops and their collected
 * state.
 */
public interface RecommendTopicListView {
    void showLoading();

    void hideLoading();

    void showThemeHeader(ThemeDetail.ThemeHeader themeHeader);

    void showShareInfo(String image, String shareUrl, String title, String desc);

    void showThemeShops(List<ThemeDetail.ThemeShop> themeShops);

    /**
     * Show the collected state of one shop
     *
     * @param collected whether the shop is collected now
     * @param position  the shop's position in the list
     */
    void setFavoriteState(boolean collected, int position);

    void showNetworkError();

    void hideNetworkError();

    void onEmptyData();
}
