/*
 * Maps one shop's detail reply: scalar fields for identity, contact, position and category, plus
 * three lists. The lists are header picture strings, Page records that each point at another shop
 * by shopSid, and Menu records. Gson fills every field by its serialized key, and with no setters
 * the values come from deserialization only.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A shop's information: address, pictures, pages, menus and categories.
 */
public class SiteInfoModel {

    @Expose
    @SerializedName("sid")
    private int sid;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("addr")
    private String addr;
    @Expose
    @SerializedName("tel")
    private String tel;
    @Expose
    @SerializedName("logo")
    private String logo;
    /**
     * One plain string per header picture; null when the key is absent.
     */
    @Expose
    @SerializedName("headPics")
    private List<String> headPics;
    @Expose
    @SerializedName("pages")
    private List<Page> pages;
    @Expose
    @SerializedName("menus")
    private List<Menu> menus;
    /**
     * Both coordinates are kept as strings; a caller that needs numbers has to parse them, and a
     * missing key leaves null.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    /**
     * An int, not a boolean; a missing key leaves 0.
     */
    @Expose
    @SerializedName("collected")
    private int collected;
    @Expose
    @SerializedName("userCount")
    private int userCount;
    @Expose
    @SerializedName("large")
    private int large;
    @Expose
    @SerializedName("bigImg")
    private String bigImg;
    /**
     * Three category levels held as separate strings rather than as a list; any of them is null
     * when the reply leaves it out.
     */
    @Expose
    @SerializedName("category1")
    private String category1;
    @Expose
    @SerializedName("category2")
    private String category2;
    @Expose
    @SerializedName("category3")
    private String category3;
    @Expose
    @SerializedName("guideWord")
    private String guideWord;

    public int getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getTel() {
        return tel;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getHeadPics() {
        return headPics;
    }

    public List<Page> getPages() {
        return pages;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getCollected() {
        return collected;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getLarge() {
        return large;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getCategory1() {
        return category1;
    }

    public String getCategory2() {
        return category2;
    }

    public String getCategory3() {
        return category3;
    }

    public String getGuideWord() {
        return guideWord;
    }

    /**
     * A page of the shop, pointing at another shop.
     */
    public static class Page {

        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("img")
        private String img;
        /**
         * Id of the shop this page points at, distinct from the page's own sid.
         */
        @Expose
        @SerializedName("shopSid")
        private int shopSid;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getShopSid() {
            return shopSid;
        }
    }

    /**
     * A menu entry with its child menus.
     */
    public static class Menu {

        @Expose
        @SerializedName("name")
        private String name;
        /**
         * An int chosen by the server that this class does not interpret; the code reading the
         * menu decides which of topicId, outUrl or appUrl applies.
         */
        @Expose
        @SerializedName("clickType")
        private int clickType;
        @Expose
        @SerializedName("topicId")
        private String topicId;
        @Expose
        @SerializedName("outUrl")
        private String outUrl;
        @Expose
        @SerializedName("appUrl")
        private String appUrl;
        /**
         * Null or empty for a menu without children; each child carries the same click fields as
         * its parent but no list of its own.
         */
        @Expose
        @SerializedName("childMenus")
        private List<ChildMenu> childMenus;

        public String getName() {
            return name;
        }

        public int getClickType() {
            return clickType;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getOutUrl() {
            return outUrl;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public List<ChildMenu> getChildMenus() {
            return childMenus;
        }
    }

    /**
     * A child menu entry.
     */
    public static class ChildMenu {

        /**
         * Same keys as Menu minus childMenus, which ends the menu tree at two levels; deeper
         * nesting in the JSON is not kept.
         */
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("clickType")
        private int clickType;
        @Expose
        @SerializedName("topicId")
        private String topicId;
        @Expose
        @SerializedName("outUrl")
        private String outUrl;
        @Expose
        @SerializedName("appUrl")
        private String appUrl;

        public String getName() {
            return name;
        }

        public int getClickType() {
            return clickType;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getOutUrl() {
            return outUrl;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
