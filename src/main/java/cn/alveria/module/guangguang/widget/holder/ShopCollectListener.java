/*
 * Callbacks from a shop card for collect, uncollect and open.
 */
package cn.alveria.module.guangguang.widget.holder;

public interface ShopCollectListener {
    void onCollect(String shopId, int position);
    void onUncollect(String shopId, int position);
    void onShopClick(String shopId);
}
