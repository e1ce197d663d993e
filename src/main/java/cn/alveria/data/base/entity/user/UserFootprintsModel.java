/*
 * Holds one entry of a user's footprint history: when it was tracked, its kind, a deletion marker,
 * and up to three embedded payloads for a shop, a post or a check-in activity. Nothing in the
 * class links trackType to which payload is filled, so each of shopVo, postVo and
 * checkinActivityAppVo may be null and must be checked. The nested ShopInfo and ActivityApp types
 * are plain holders with only getters and setters.
 */
package cn.alveria.data.base.entity.user;

import cn.alveria.data.base.entity.post.PostModel;

public class UserFootprintsModel {
    /**
     * trackTime and latestTimeStamp are longs with no unit stated here; both default to 0 when
     * unset.
     */
    private long trackTime;
    private String sid;
    private long latestTimeStamp;
    private int trackType;
    /**
     * Kept as a raw int. Unlike the flags in FriendsInfoModel, no boolean getter interprets it, so
     * callers decide which values mean deleted.
     */
    private int del;
    private ShopInfo shopVo;
    private PostModel postVo;
    private ActivityApp checkinActivityAppVo;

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
     * Shop summary embedded in a footprint. shopType is a String here, so ShopTypeSerializer,
     * which handles the ShopType enum as an int, does not apply to it.
     */
    public static class ShopInfo {
        private String sid;
        private String name;
        private String logo;
        private String logo2;
        private String addr;
        private String shopType;
        private String tag;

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
     * Activity summary for a check-in footprint; appType and prizeCount are ints that default to
     * 0.
     */
    public static class ActivityApp {
        private int appType;
        private String name;
        private int prizeCount;
        private String icon;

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
