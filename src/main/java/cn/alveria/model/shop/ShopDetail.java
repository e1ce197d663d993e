/*
 * Carries one shop's data for its pages. Values come in through setters named after the server
 * fields and go out through getters named for the screens, so sid is read as getId, addr as
 * getAddress, tel as getPhone, headPics as getPhotos, collected as isFavorited, userCount as
 * getVisitCount and users as getVisitors. Setters store lists as the very references the caller
 * passed, and getters return those references unchanged, null included. Only getCategory and
 * isAvailable compute anything.
 */
package cn.alveria.model.shop;

import android.text.TextUtils;

import cn.alveria.model.topic.Topic;

import java.util.List;

/**
 * A shop as its pages show it, made by ShopMapper from the server models. Screens read some
 * fields under other names: see the getters.
 */
public class ShopDetail {

    /**
     * The shop id, read by both getId and isAvailable; null or an empty string makes the shop
     * unavailable.
     */
    private String sid;
    private String name;
    private String addr;
    private String tel;
    private List<String> headPics;
    private String logo;
    private List<ShopPage> pages;
    private List<ShopMenu> menus;
    /**
     * Map position kept as plain doubles, so a shop whose position was never set reads 0.0 for
     * both rather than null.
     */
    private double latitude;
    private double longitude;
    private boolean collected;
    /**
     * Read back through getVisitCount; it stays 0 when setUserCount is never called.
     */
    private int userCount;
    private boolean large;
    private String bigImg;
    /**
     * Category levels from broad to specific; getCategory reads them from category3 down to
     * category1.
     */
    private String category1;
    private String category2;
    private String category3;
    private String guideWord;
    private List<Topic> users;
    private List<ShopApp> apps;
    private boolean hasDouPing;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setHeadPics(List<String> headPics) {
        this.headPics = headPics;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPages(List<ShopPage> pages) {
        this.pages = pages;
    }

    public void setMenus(List<ShopMenu> menus) {
        this.menus = menus;
    }

    public List<ShopMenu> getMenus() {
        return menus;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public void setGuideWord(String guideWord) {
        this.guideWord = guideWord;
    }

    public void setUsers(List<Topic> users) {
        this.users = users;
    }

    public void setApps(List<ShopApp> apps) {
        this.apps = apps;
    }

    public String getId() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return addr;
    }

    public String getPhone() {
        return tel;
    }

    public List<String> getPhotos() {
        return headPics;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isFavorited() {
        return collected;
    }

    public int getVisitCount() {
        return userCount;
    }

    public List<Topic> getVisitors() {
        return users;
    }

    public List<ShopPage> getPages() {
        return pages;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The most specific category the shop has. */
    public String getCategory() {
        // TextUtils.isEmpty treats null and "" alike, so a blank level is skipped: category1
        // "Food", category2 "Noodles", category3 null gives "Noodles".
        if (!TextUtils.isEmpty(category3)) {
            return category3;
        }
        // When category2 is also blank the result is category1 exactly as stored, which may itself
        // be null or empty; nothing is tried past it.
        return TextUtils.isEmpty(category2) ? category1 : category2;
    }

    /** A shop the server knows (it has an id). */
    public boolean isAvailable() {
        // True only for a non-null, non-empty sid; a shop built without setSid reports false.
        return !TextUtils.isEmpty(sid);
    }

    /** Whether the shop has dou pin posts; the shop models carry no such flag, so it stays unset. */
    public boolean isHasDouPing() {
        return hasDouPing;
    }
}
