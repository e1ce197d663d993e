/*
 * Describes one entry of a user's footprint list: timing and flag values plus up to three attached
 * payloads, which are a shop summary, a post or an activity app. The class is a plain holder of
 * getters and setters with no checks, so nothing here ties trackType to which payload is set, and
 * any payload may be null; callers must test each one. Unlike ContactsModel it carries no
 * SerializedName annotations, so a reflection-based mapper would match keys to these field names
 * exactly as written.
 */
package cn.alveria.data.entity.user;

import cn.alveria.data.entity.post.PostModel;

/**
 * 用户足迹列表中view的"足迹"
 *
 */
public class UserFootprintsModel {
    private String sid;//足迹的sid
    /**
     * trackTime and latestTimeStamp are separate longs; the shown code never derives one from the
     * other.
     */
    private long trackTime;//操作时间
    private long latestTimeStamp;//时间戳
    /**
     * An int code with no mapping in this class; compare it only against values the caller knows.
     */
    private int trackType;//trackTime标志位
    /**
     * An int flag rather than a boolean; a value absent from the input leaves 0.
     */
    private int del;//删除标志
    /**
     * Uses the nested ShopInfo rather than a shared shop entity; its shopType is a String here,
     * unlike the ShopType enum.
     */
    private ShopInfo shopVo;//商店信息shop
    private PostModel postVo;//动态
    private ActivityApp checkinActivityAppVo;//Action活动

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }

    public long getLatestTimeStamp() {
        return latestTimeStamp;
    }

    public void setLatestTimeStamp(long latestTimeStamp) {
        this.latestTimeStamp = latestTimeStamp;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public ShopInfo getShopVo() {
        return shopVo;
    }

    public void setShopVo(ShopInfo shopVo) {
        this.shopVo = shopVo;
    }

    public PostModel getPostVo() {
        return postVo;
    }

    public void setPostVo(PostModel postVo) {
        this.postVo = postVo;
    }

    public ActivityApp getCheckinActivityAppVo() {
        return checkinActivityAppVo;
    }

    public void setCheckinActivityAppVo(ActivityApp checkinActivityAppVo) {
        this.checkinActivityAppVo = checkinActivityAppVo;
    }

    /**
     * Flat shop summary attached to a footprint; every field is a String and none is validated.
     */
    public static class ShopInfo {
        private String sid;//sid
        private String name;//商店名
        private String logo;//头像icon
        private String logo2;//头像icon2
        private String addr;//地址
        private String shopType;//商店类型
        private String tag;//标签

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogo2() {
            return logo2;
        }

        public void setLogo2(String logo2) {
            this.logo2 = logo2;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Summary of an activity app attached to a footprint; appType and prizeCount default to 0 when
     * unset.
     */
    public static class ActivityApp {
        private int appType;//Action活动/工具类型
        private String name;//事件应用名称
        private int prizeCount;//奖品数量
        private String icon;//图标

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrizeCount() {
            return prizeCount;
        }

        public void setPrizeCount(int prizeCount) {
            this.prizeCount = prizeCount;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

    }
}
