/*
 * Gson fills one CouponModel per coupon entry, nesting the issuing shop under "baseShopVo" and the
 * terms under "couponVo". Callers reach the shop name and the coupon details through two getter
 * steps, so either nested object may be null when its key is missing. number and numbers come from
 * separate keys, and nothing here derives one from the other or keeps them in step.
 */
package cn.alveria.data.entity.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A coupon the user holds: its number(s), the shop that issued it, the app it came from and the
 * coupon terms (name, kind, power, validity).
 */
public class CouponModel {

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("numbers")
    private List<String> numbers;

    @Expose
    @SerializedName("shopLogo1")
    private String shopLogo1;

    @Expose
    @SerializedName("appName")
    private String appName;

    @Expose
    @SerializedName("baseShopVo")
    private BaseShopVo baseShopVo;

    @Expose
    @SerializedName("couponVo")
    private CouponVo couponVo;

    public String getNumber() {
        return number;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public String getShopLogo1() {
        return shopLogo1;
    }

    public String getAppName() {
        return appName;
    }

    public BaseShopVo getBaseShopVo() {
        return baseShopVo;
    }

    public CouponVo getCouponVo() {
        return couponVo;
    }

    /** The issuing shop. */
    public static class BaseShopVo {
        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /** The coupon terms; dates as the server formats them. */
    public static class CouponVo {
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * kind is read through the CouponKind type rather than kept as text, so how server values
         * map onto it is set by that type.
         */
        @Expose
        @SerializedName("kind")
        private CouponKind kind;
        /**
         * power is kept as a string, so any amount or rate in it must be parsed by the caller
         * before use.
         */
        @Expose
        @SerializedName("power")
        private String power;
        /**
         * startOn and endOn stay strings in the server's format; ordering or comparing them as
         * dates needs parsing first.
         */
        @Expose
        @SerializedName("startOn")
        private String startOn;
        @Expose
        @SerializedName("endOn")
        private String endOn;

        public String getName() {
            return name;
        }

        public CouponKind getKind() {
            return kind;
        }

        public String getPower() {
            return power;
        }

        public String getStartOn() {
            return startOn;
        }

        public String getEndOn() {
            return endOn;
        }
    }
}
