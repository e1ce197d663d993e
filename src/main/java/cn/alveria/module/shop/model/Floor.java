package cn.alveria.module.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of ShopGuideFragment's list: a shop on a floor, with the floor's id and name that the
 * floor label and the floor dialog go by.
 */
public class Floor {
    private final int id;
    private final String name;
    private final ShopGuideSite site;

    public static List<Floor> fromItems(List<SiteGuideShopItem> items) {
        List<Floor> floors = new ArrayList<>();
        for (SiteGuideShopItem item : items) {
            floors.add(new Floor(item));
        }
        return floors;
    }

    public Floor(SiteGuideShopItem item) {
        this.id = item.getSid();
        this.name = item.getName();
        this.site = new ShopGuideSite(item);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ShopGuideSite getSite() {
        return site;
    }
}
