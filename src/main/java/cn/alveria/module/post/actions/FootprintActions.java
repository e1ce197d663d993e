/*
 * Extends the post actions with opening a footprint's shop and confirming a footprint's deletion.
 */
package cn.alveria.module.post.actions;

import cn.alveria.module.user.footprint.FootprintItem;

public interface FootprintActions extends PostActions {
    void openShop(FootprintItem footprintItem);

    void confirmDeleteFootprint(FootprintItem footprintItem);

}
