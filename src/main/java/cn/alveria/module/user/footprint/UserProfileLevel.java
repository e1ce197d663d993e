/*
 * Gives the same header values as UserLevelInfo, but reads them directly from an AccountState. The
 * photos become tags, and getLevelValue drives the level name and icon with the same bands.
 * Whether a level is shown depends on a separate getLevel value.
 */
package cn.alveria.module.user.footprint;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.alveria.business.R;
import cn.alveria.domain.account.AccountState;
import cn.alveria.model.topic.Attachment;
import cn.alveria.util.common.CollectionUtils;

public class UserProfileLevel {
    private AccountState user;
    /**
     * An empty immutable default, so getTags never returns null when the account has no photos.
     */
    private List<String> tags = Collections.emptyList();

    private UserProfileLevel(AccountState user) {
        this.user = user;
        updateTags(user.getPhotos());
    }

    public static UserProfileLevel of(AccountState user) {
        return new UserProfileLevel(user);
    }

    public void updateTags(List<Attachment> attachments) {
        // Null or empty photos keep the current tags. Otherwise the tags are rebuilt from the
        // URLs, replacing the previous ones.
        if (!CollectionUtils.isEmpty(attachments)) {
            tags = new LinkedList<>();

            for (Attachment attachment : attachments) {
                tags.add(attachment.getUrl());
            }
        }
    }

    public String getName() {
        return user.getName();
    }

    public List<String> getTags() {
        return tags;
    }

    public String getAvatar() {
        return user.getAvatar();
    }

    /** The gender (1 man, 2 woman). */
    public int getGender() {
        return user.getGender();

    }

    public int getJobId() {
        return user.getJobId();
    }

    public boolean isVip() {
        // Any non-zero master value counts as VIP, whether it is 1, 2 or -1.
        return user != null && user.getMaster() != 0;
    }

    public boolean hasLevel() {
        // Whether the level feature is on for the user (the header shows the level only then).
        return user.getLevel() != 0;
    }

    public String getLevelName() {
        int levelValue = user.getLevelValue();
        String levelName;
        // The bands are ≤0, 1–2, 3–4, 5–6, 7–8 and ≥9. For example, a value of 7 lands in the 7–8
        // band. A value of 0 or less gives an empty name.
        if (levelValue <= 0) {
            levelName = "";
        } else if (levelValue < 3) {
            levelName = "普通会员";
        } else if (levelValue < 5) {
            levelName = "白银会员";
        } else if (levelValue < 7) {
            levelName = "黄金会员";
        } else if (levelValue < 9) {
            levelName = "铂金会员";
        } else {
            levelName = "钻石会员";
        }
        return levelName;
    }

    public int getLevelIcon() {
        int levelIcon;
        int levelValue = user.getLevelValue();

        // Uses the same bands as getLevelName, so a value of 0 or less gets ic_level_0 and 9 or
        // more gets ic_level_5.
        if (levelValue <= 0) {
            levelIcon = R.drawable.ic_level_0;
        } else if (levelValue < 3) {
            levelIcon = R.drawable.ic_level_1;
        } else if (levelValue < 5) {
            levelIcon = R.drawable.ic_level_2;
        } else if (levelValue < 7) {
            levelIcon = R.drawable.ic_level_3;
        } else if (levelValue < 9) {
            levelIcon = R.drawable.ic_level_4;
        } else {
            levelIcon = R.drawable.ic_level_5;
        }
        return levelIcon;
    }

    public String getSignature() {
        return user.getSignature();
    }

    /**
     * Follows and fans texts are the counts formatted without grouping.
     */
    public String getFollowsText() {
        return String.valueOf(user.getFollowsCount());
    }

    public String getFansText() {
        return String.valueOf(user.getFansCount());
    }

}
