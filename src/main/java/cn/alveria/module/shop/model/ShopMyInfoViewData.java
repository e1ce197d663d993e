package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.ShopMyInfoModel;

import java.net.URLDecoder;

/**
 * Every getter falls back to "", "0" or false when myInfo, its info, or source is null, so the
 * view can bind without null checks.
 */
public class ShopMyInfoViewData {
    private ShopMyInfoModel myInfo;
    private ShopAppInfo source;

    public ShopMyInfoViewData(ShopMyInfoModel myInfo, ShopAppInfo source) {
        this.myInfo = myInfo;
        this.source = source;
    }

    public String getAvatar2() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getAvatar() != null ? myInfo.getInfo().getAvatar() : "";
    }

    /**
     * Only the value 1 counts as master.
     */
    public boolean isMaster() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getMaster() == 1;
    }

    public String getUserName2() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getUserName() != null ? myInfo.getInfo().getUserName() : "";
    }

    /**
     * Scores of zero or below are shown as "0".
     */
    public String getCreditScoreText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getCreditScore() > 0 ? myInfo.getInfo().getCreditScore() + "" : "0";
    }

    /**
     * Post counts of zero or below are shown as "0".
     */
    public String getPostCountText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getPostCount() > 0 ? myInfo.getInfo().getPostCount() + "" : "0";
    }

    public String getInfoPercentText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && (myInfo.getInfo().getInfoPercent() > 0 && myInfo.getInfo().getInfoPercent() <= 100) ? myInfo.getInfo().getInfoPercent() + "%" : "0%";
    }

    public String getCouponCountText() {
        return myInfo != null
                && myInfo.getInfo() != null
                && myInfo.getInfo().getCouponCount() > 0 ? myInfo.getInfo().getCouponCount() + "" : "0";
    }

    public String getSourceTitle() {
        return source != null ? source.getIcon() : "";
    }

    public String getSourceSubtitle() {
        return source != null ? source.getTitle() : "";
    }

    /**
     * Gives "" when source is null. If decoding fails, the undecoded name is returned. A null name
     * from source stays null.
     */
    public String getDecodedUserName() {
        String sourceUserName = "";
        if (source != null) {
            sourceUserName = source.getUrl();
            try {
                sourceUserName = URLDecoder.decode(sourceUserName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sourceUserName;
    }

    public String getSourceCreditScore() {
        return source != null ? source.getAppType() : "";
    }

    public String getSourcePostCount() {
        return source != null ? source.getAppId() : "";
    }

    public boolean isSourceFlag() {
        return source != null ? source.isJoined() : false;
    }

    public boolean isCreditShown() {
        return myInfo != null ? myInfo.isShowCredit() : false;
    }
}
