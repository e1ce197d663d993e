/*
 * Marks footprints of track type 3 by their class alone and adds nothing to FootprintItem.
 */
package cn.alveria.module.user.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;

public class TypedFootprintItem extends FootprintItem {

    public TypedFootprintItem(UserFootprintsModel footprint) {
        super(footprint);
    }
}
