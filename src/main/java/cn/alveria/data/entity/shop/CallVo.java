/*
 * Plain holder for one user's call counters against one shop, with a getter and setter per field
 * and no logic. Its field names match those of ShopCallModel.ShopCallVo, but here shopSid is a
 * String and every counter is a primitive int, so an unset counter reads 0 rather than null.
 */
package cn.alveria.data.entity.shop;

public class CallVo {
    private String shopSid;//店铺Sid,
    private String userSid;//用户Sid,
    private int shopCallCount;//店铺被召唤总次数,
    private int userHasCallToday;//用户今日已召唤次数,
    /**
     * Stored exactly as given; the class does not compute it from the other counters.
     */
    private int remainTimes;
    private int userCallForShop;//用户当前店铺召唤次数

    public String getShopSid() {
        return shopSid;
    }

    public void setShopSid(String shopSid) {
        this.shopSid = shopSid;
    }

    public String getUserSid() {
        return userSid;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public int getShopCallCount() {
        return shopCallCount;
    }

    public void setShopCallCount(int shopCallCount) {
        this.shopCallCount = shopCallCount;
    }

    public int getUserHasCallToday() {
        return userHasCallToday;
    }

    public void setUserHasCallToday(int userHasCallToday) {
        this.userHasCallToday = userHasCallToday;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public int getUserCallForShop() {
        return userCallForShop;
    }

    public void setUserCallForShop(int userCallForShop) {
        this.userCallForShop = userCallForShop;
    }
}
