/*
 * Flattens site-guide floors into one list of shop rows, each carrying its floor's id, name and
 * shop count alongside the shop. The first row of each floor is marked so a view can show the
 * floor header there. Shop getters read the wrapped shop on each call.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.SiteGuideModel;

import java.util.ArrayList;
import java.util.List;

public class SiteGuideShopItem {
    private boolean firstInFloor;
    private int sid;
    private String name;
    private int shopCount;
    private SiteGuideModel.Shop shop;

    public static List<SiteGuideShopItem> fromFloors(List<SiteGuideModel.Floor> floors) {
        List<SiteGuideShopItem> items = new ArrayList<>();
        // Both the floors list and each floor's shop list must be non-null, and a floor with no
        // shops adds no rows.
        for (SiteGuideModel.Floor floor : floors) {
            boolean first = true;
            for (SiteGuideModel.Shop shop : floor.getShops()) {
                SiteGuideShopItem item = new SiteGuideShopItem(floor, shop);
                // For example, floor A with two shops and floor B with one give rows flagged true,
                // false, true.
                if (first) {
                    item.firstInFloor = true;
                    first = false;
                } else {
                    item.firstInFloor = false;
                }
                items.add(item);
            }
        }
        return items;
    }

    public SiteGuideShopItem(SiteGuideModel.Floor floor, SiteGuideModel.Shop shop) {
        this.sid = floor.getSid();
        this.name = floor.getName();
        this.shopCount = floor.getShopCount();
        this.shop = shop;
    }

    public boolean isFirstInFloor() {
        return firstInFloor;
    }

    public int getSid() {
        return sid;
    }

    public int getShopCount() {
        return shopCount;
    }

    public String getName() {
        return (name == null
                ? ""
                : name);
    }

    public String getTag() {
        return shop.getTag() != null ? shop.getTag() : "";
    }

    /**
     * This is the shop's own id, while getSid gives the floor's id.
     */
    public int getShopSid() {
        return shop.getSid();
    }

    public int getCoupon() {
        return shop.getCoupon();
    }

    public int getUserCount() {
        return shop.getUserCount();
    }

    public String getShopName() {
        return shop.getName();
    }

    public String getLogo() {
        return shop.getLogo();
    }

    public String getPerCapita() {
        return shop.getPerCapita();
    }

    public int getSelection() {
        return shop.getSelection();
    }
}
