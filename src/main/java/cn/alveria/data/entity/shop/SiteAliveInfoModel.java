/*
 * Bundles four parts of one response: the checked-in users list, the shop info, the apps list and
 * the call counters as a CallVo. With no annotations, each field maps to the JSON key of the same
 * name, and the list element types are nested types reused from CheckinUsersModel and
 * ShopsAppsModel.
 */
package cn.alveria.data.entity.shop;

import java.util.List;

public class SiteAliveInfoModel {

    private List<CheckinUsersModel.UsersEntity> users;
    private SiteInfoModel shopInfo;
    private List<ShopsAppsModel.AppsEntity> apps;
    private CallVo shopCallVo;

    public SiteInfoModel getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(SiteInfoModel shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<CheckinUsersModel.UsersEntity> getUsers() {
        return users;
    }

    public void setUsers(List<CheckinUsersModel.UsersEntity> users) {
        this.users = users;
    }

    public List<ShopsAppsModel.AppsEntity> getApps() {
        return apps;
    }

    public void setApps(List<ShopsAppsModel.AppsEntity> apps) {
        this.apps = apps;
    }

    public CallVo getShopCallVo() {
        return shopCallVo;
    }

    public void setShopCallVo(CallVo shopCallVo) {
        this.shopCallVo = shopCallVo;
    }
}
