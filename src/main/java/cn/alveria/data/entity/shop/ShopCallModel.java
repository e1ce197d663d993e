/*
 * Wraps one nested ShopCallVo object under the JSON key shopCallVo. The nested type carries the
 * same counters as CallVo, but with an Integer shopSid and boxed Integer counters, so any key
 * missing from the JSON leaves its getter returning null instead of 0. Every field is marked
 * @Expose, which only matters when the Gson instance is built to drop fields lacking that
 * annotation.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopCallModel {

    @Expose
    @SerializedName(value = "shopCallVo")
    private ShopCallVo shopCallVo;

    public ShopCallVo getShopCallVo() {
        return shopCallVo;
    }

    public void setShopCallVo(ShopCallVo shopCallVo) {
        this.shopCallVo = shopCallVo;
    }

    class ShopCallVo {
        @Expose
        @SerializedName(value = "shopSid")
        private Integer shopSid;
        @Expose
        @SerializedName(value = "userSid")
        private String userSid;
        @Expose
        @SerializedName(value = "shopCallCount")
        private Integer shopCallCount;
        @Expose
        @SerializedName(value = "userHasCallToday")
        private Integer userHasCallToday;
        @Expose
        @SerializedName(value = "remainTimes")
        private Integer remainTimes;
        @Expose
        @SerializedName(value = "userCallForShop")
        private Integer userCallForShop;

        public Integer getShopSid() {
            return shopSid;
        }

        public void setShopSid(Integer shopSid) {
            this.shopSid = shopSid;
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public Integer getShopCallCount() {
            return shopCallCount;
        }

        public void setShopCallCount(Integer shopCallCount) {
            this.shopCallCount = shopCallCount;
        }

        public Integer getUserHasCallToday() {
            return userHasCallToday;
        }

        public void setUserHasCallToday(Integer userHasCallToday) {
            this.userHasCallToday = userHasCallToday;
        }

        public Integer getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(Integer remainTimes) {
            this.remainTimes = remainTimes;
        }

        public Integer getUserCallForShop() {
            return userCallForShop;
        }

        public void setUserCallForShop(Integer userCallForShop) {
            this.userCallForShop = userCallForShop;
        }
    }
}
