/*
 * Copies a site-guide floor's id, name and shop count into a display object, with fromFloors
 * converting a list of floors in order.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.SiteGuideModel;

import java.util.ArrayList;
import java.util.List;

public class SiteGuideFloor {

    private int sid;
    private String name;
    private int shopCount;

    public static List<SiteGuideFloor> fromFloors(List<SiteGuideModel.Floor> floors) {
        List<SiteGuideFloor> items = new ArrayList<>();
        // The list must be non-null, since a null list throws from the for-each.
        for (SiteGuideModel.Floor floor : floors) {
            items.add(new SiteGuideFloor(floor));
        }
        return items;
    }

    public SiteGuideFloor(SiteGuideModel.Floor floor) {
        this.sid = floor.getSid();
        this.name = floor.getName();
        this.shopCount = floor.getShopCount();
    }

    public int getSid() {
        return sid;
    }

    public int getShopCount() {
        return shopCount;
    }

    public String getName() {
        // A missing name reads as "".
        return (name == null
                ? ""
                : name);
    }
}
