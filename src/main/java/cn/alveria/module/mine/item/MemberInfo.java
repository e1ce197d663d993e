/*
 * Exposes an AccountState for the member page. Most getters pass values through, while the level
 * is turned into a tier name and icon and the points are clamped.
 */
package cn.alveria.module.mine.item;

import cn.alveria.business.AppResources;
import cn.alveria.domain.account.AccountState;

/**
 * 我的会员
 */
public class MemberInfo {
    private AccountState user;

    /**
     * The constructor is private, so instances are made only through this factory.
     */
    public static MemberInfo of(AccountState user) {
        return new MemberInfo(user);
    }

    private MemberInfo(AccountState user) {
        this.user = user;
    }

    public String getAvatar() {
        return user.getAvatar();
    }

    public String getSignature() {
        return user.getSignature();
    }

    public boolean isFollowed() {
        return user.isFollowed();
    }

    public int getFollowerCount() {
        return user.getFollowerCount();
    }

    public int getFanCount() {
        return user.getFanCount();
    }

    public int getPostCount() {
        return user.getPostCount();
    }

    public String getNickname() {
        return user.getNickname();
    }

    public boolean isVerified() {
        return user.isVerified();
    }

    public boolean isVip() {
        return user.isVip();
    }

    public String getLevelName() {
        // Levels fall into bands: 0 or below gives an empty name, 1–2, 3–4, 5–6 and 7–8 each give
        // one tier, and 9 and above give the top tier. Example: level 4 gives 白银会员.
        int level = user.getLevel();
        if (level <= 0) {
            return "";
        } else if (level < 3) {
            return "普通会员";
        } else if (level < 5) {
            return "白银会员";
        } else if (level < 7) {
            return "黄金会员";
        } else if (level < 9) {
            return "铂金会员";
        } else {
            return "钻石会员";
        }
    }

    /**
     * Uses the same bands as getLevelName, and the two must be changed together. Example: level 4
     * gives ic_level_2, and level 0 or below gives ic_level_0.
     */
    public int getLevelIcon() {
        int level = user.getLevel();
        if (level <= 0) {
            return AppResources.Drawable2.ic_level_0;
        } else if (level < 3) {
            return AppResources.Drawable2.ic_level_1;
        } else if (level < 5) {
            return AppResources.Drawable2.ic_level_2;
        } else if (level < 7) {
            return AppResources.Drawable2.ic_level_3;
        } else if (level < 9) {
            return AppResources.Drawable2.ic_level_4;
        } else {
            return AppResources.Drawable2.ic_level_5;
        }
    }

    public int getPoints() {
        // Negative points are shown as 0. Example: -5 gives 0 and 12 gives 12.
        return user.getPoints() < 0 ? 0 : user.getPoints();
    }

    public String getCoverUrl() {
        return user.getCoverUrl();
    }
}
