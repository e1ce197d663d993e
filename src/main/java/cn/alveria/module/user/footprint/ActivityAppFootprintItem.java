/*
 * A footprint item that exposes the icon of its activity-app entry. It passes no footprint model
 * to the base class.
 */
package cn.alveria.module.user.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;

public class ActivityAppFootprintItem extends FootprintItem {
    private UserFootprintsModel.ActivityApp activityApp;

    public String getIcon() {
        return activityApp.getIcon();
    }

    protected ActivityAppFootprintItem() {
        super(null);
    }
}
