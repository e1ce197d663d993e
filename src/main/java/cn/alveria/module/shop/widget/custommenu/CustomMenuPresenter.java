/*
 * Connects a shop's menus to ShopCustomMenuView. bindShop stores the menus and gives the view
 * their names, with a click callback that finds the menu by index. A tapped menu with child menus
 * opens a PopupMenu of them. A tapped menu with none goes straight to open, which chooses the
 * destination. The menus field is shared by bindShop, the click callback and setVisible, so all
 * three reflect the last bound shop.
 */
package cn.alveria.module.shop.widget.custommenu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import cn.alveria.component.router.Router;
import cn.alveria.model.shop.ShopChildMenu;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.shop.ShopMenu;

/**
 * Fills the shop's custom menu bar from the shop's menus. A menu with entries under it pops them
 * up; a menu or entry opens its topic, or else its link (out url, then app url).
 */
public class CustomMenuPresenter {

    private final Activity activity;
    private final ShopCustomMenuView view;
    private final String shopId;
    /**
     * Starts empty, so setVisible before any bindShop hides the bar.
     */
    private List<ShopMenu> menus = new ArrayList<>();

    public CustomMenuPresenter(Activity activity, ShopCustomMenuView view, String shopId) {
        this.activity = activity;
        this.view = view;
        this.shopId = shopId;
    }

    public void bindShop(ShopDetail shop) {
        // A shop with null menus gets an empty list, so the loop below and setVisible need no null
        // checks.
        menus = shop.getMenus() == null ? new ArrayList<ShopMenu>() : shop.getMenus();
        List<String> names = new ArrayList<>();
        for (ShopMenu menu : menus) {
            names.add(menu.getName());
        }
        view.setMenuNames(names, new ShopCustomMenuView.OnMenuClickListener() {
            @Override
            public void onMenuClick(View button, int index) {
                // Reads the field at tap time; the button index matches because names were built
                // from menus in the same order.
                onMenu(button, menus.get(index));
            }
        });
    }

    /**
     * The bar shows only when asked to and the shop has menus.
     */
    public void setVisible(boolean visible) {
        view.setVisibility(visible && !menus.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onMenu(View button, ShopMenu menu) {
        final List<ShopChildMenu> children = menu.getChildMenus();
        // A null or empty child list makes the menu act like a single entry.
        if (children == null || children.isEmpty()) {
            open(menu.getTopicId(), menu.getOutUrl(), menu.getAppUrl());
            return;
        }
        PopupMenu popup = new PopupMenu(activity, button);
        for (int i = 0; i < children.size(); i++) {
            // Each child's list index is both its item id and its order, so getItemId below maps
            // back into children, e.g. the third child gets id 2.
            popup.getMenu().add(Menu.NONE, i, i, children.get(i).getName());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // children is the final list captured when this popup was built, not whatever the
                // menu holds later.
                ShopChildMenu child = children.get(item.getItemId());
                open(child.getTopicId(), child.getOutUrl(), child.getAppUrl());
                return true;
            }
        });
        popup.show();
    }

    private void open(String topicId, String outUrl, String appUrl) {
        // A non-empty topicId always wins: it opens the topic page with this shop's id, whatever
        // the urls hold.
        if (!TextUtils.isEmpty(topicId)) {
            Router.getInstance().createRequest("/topic")
                    .withString("TOPIC_ID", topicId)
                    .withString("SHOP_ID", shopId)
                    .navigate(activity);
        } else if (!TextUtils.isEmpty(outUrl) || !TextUtils.isEmpty(appUrl)) {
            Router.getInstance().createRequest("/link")
                    .withString("URL", TextUtils.isEmpty(outUrl) ? appUrl : outUrl)
                    .navigate(activity);
        }
    }
}
