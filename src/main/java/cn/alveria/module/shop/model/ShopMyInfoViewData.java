/*
 * Turns the user's shop profile and a linked app entry into display-ready values: text for counts
 * and percentages, flags, and the app's icon, title, type, id and decoded URL. Each getter reads
 * the two models again on every call, and nothing is cached.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.ShopMyInfoModel;

import java.net.URLDecoder;

/**
 * Every getter falls back to "", "0" or false when myInfo, its info, or appInfo is null, so the
 * view can bind without null checks.
 */
public class ShopMyInfoViewData {
    private ShopMyInfoModel myInfo;
    private ShopAppInfo appInfo;

    public ShopMyInfoViewData(ShopMyInfoModel myInfo, ShopAppInfo appInfo) {
        this.myInfo = myInfo;
        this.appInfo = appInfo;
    }

    public String getAvatar() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getAvatar() != null ? myInfo.getInfo().getAvatar() : "";
    }

    public boolean isMaster() {
        // Only a master value of exactly 1 counts, so 0, 2 or any other value gives false.
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getMaster() == 1;
    }

    public String getUserName() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getUserName() != null ? myInfo.getInfo().getUserName() : "";
    }

    public String getCreditScoreText() {
        // Zero or negative scores show as "0", and a score of 350 becomes "350".
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getCreditScore() > 0 ? myInfo.getInfo().getCreditScore() + "" : "0";
    }

    public String getPostCountText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getPostCount() > 0 ? myInfo.getInfo().getPostCount() + "" : "0";
    }

    public String getInfoPercentText() {
        // Values outside 1 to 100 show as "0%": for example, 85 gives "85%" and 120 gives "0%".
        return myInfo != null
                && myInfo.getInfo() != null
                && (myInfo.getInfo().getInfoPercent() > 0 && myInfo.getInfo().getInfoPercent() <= 100) ? myInfo.getInfo().getInfoPercent() + "%" : "0%";
    }

    /**
     * Follows the same rule as the other counts, so only positive values are shown as they are.
     */
    public String getCouponCountText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getCouponCount() > 0 ? myInfo.getInfo().getCouponCount() + "" : "0";
    }

    public String getAppIcon() {
        // Returns the icon as given, which may be null even though a null appInfo gives "".
        return appInfo != null ? appInfo.getIcon() : "";
    }

    public String getAppTitle() {
        return appInfo != null ? appInfo.getTitle() : "";
    }

    /**
     * Gives "" when appInfo is null. If decoding fails, the undecoded URL is returned. A null URL
     * from appInfo stays null.
     */
    public String getDecodedAppUrl() {
        String appUrl = "";
        if (appInfo != null) {
            appUrl = appInfo.getUrl();
            try {
                // URLDecoder turns percent escapes and "+" into characters, so "a%20b+c" becomes
                // "a b c".
                appUrl = URLDecoder.decode(appUrl, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appUrl;
    }

    public String getAppType() {
        return appInfo != null ? appInfo.getAppType() : "";
    }

    public String getAppId() {
        return appInfo != null ? appInfo.getAppId() : "";
    }

    public boolean isAppJoined() {
        return appInfo != null ? appInfo.isJoined() : false;
    }

    public boolean isCreditShown() {
        // A null myInfo hides the credit, and this flag does not need the info part.
        return myInfo != null ? myInfo.isShowCredit() : false;
    }
}
