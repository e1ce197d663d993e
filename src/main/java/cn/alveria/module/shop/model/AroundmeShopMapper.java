/*
 * Converts AroundmeShopsModel entities into AroundmeShopItem objects, either one at a time or as a
 * list, with toItems handing each element to toItem.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.AroundmeShopsModel;

import java.util.ArrayList;
import java.util.List;

public class AroundmeShopMapper {
    public AroundmeShopItem toItem(AroundmeShopsModel shopsModel) {
        AroundmeShopItem item = new AroundmeShopItem();
        // String.valueOf turns the id into text, so an id of 42 becomes "42".
        item.setId(String.valueOf(shopsModel.getId()));
        item.setName(shopsModel.getName());
        item.setAddr(shopsModel.getAddr());
        return item;
    }

    public List<AroundmeShopItem> toItems(List<AroundmeShopsModel> shopsModels) {
        List<AroundmeShopItem> items = new ArrayList<>();
        // A null list yields an empty list rather than null, and source order is kept.
        if (shopsModels != null) {
            for (AroundmeShopsModel model : shopsModels) {
                items.add(toItem(model));
            }
        }
        return items;
    }
}
