package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.SiteGuideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A floor of the floor dialog of ShopGuideFragment (name and shop count, as in SiteGuideFloor).
 */
public class FloorDialogItem extends SiteGuideFloor {

    public static List<FloorDialogItem> itemsOf(List<SiteGuideModel.Floor> floors) {
        List<FloorDialogItem> items = new ArrayList<>();
        for (SiteGuideModel.Floor floor : floors) {
            items.add(new FloorDialogItem(floor));
        }
        return items;
    }

    public FloorDialogItem(SiteGuideModel.Floor floor) {
        super(floor);
    }
}
