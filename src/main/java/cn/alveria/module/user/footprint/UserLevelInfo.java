/*
 * Adapts a Topic that carries user profile data into header values. These are a name, an avatar,
 * tags taken from attachment URLs, a level name and an icon chosen by the band the level value
 * falls in, and counts as text. Instances come only from of, which fills the tags during
 * construction.
 */
package cn.alveria.module.user.footprint;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.alveria.business.R;
import cn.alveria.model.topic.Attachment;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.common.CollectionUtils;

public class UserLevelInfo {
    private Topic user;
    /**
     * An empty immutable default, so getTags returns an empty list, not null, when there are no
     * attachments.
     */
    private List<String> tags = Collections.emptyList();

    private UserLevelInfo(Topic user) {
        this.user = user;
        updateTags(user.getAttachments());
    }

    public static UserLevelInfo of(Topic user) {
        return new UserLevelInfo(user);
    }

    public void updateTags(List<Attachment> attachments) {
        // Null or empty input leaves the current tags as they are. Otherwise a new list replaces
        // the old one instead of adding to it, so after two calls only the second call's URLs
        // remain.
        if (!CollectionUtils.isEmpty(attachments)) {
            tags = new LinkedList<>();

            for (Attachment attachment : attachments) {
                tags.add(attachment.getUrl());
            }
        }
    }

    public String getName() {
        return user.getAuthor();
    }

    /**
     * The job id comes from getStatus, while the level bands use getSortOrder.
     */
    public int getJobId() {
        return user.getStatus();
    }

    public List<String> getTags() {
        return tags;
    }

    public String getAvatar() {
        return user.getBody();
    }

    public boolean hasGender() {
        // Whether the gender is known comes from isRecommended, male from isAnonymous and VIP from isPinned.
        return user.isRecommended();

    }

    public boolean isMale() {
        return user.isAnonymous();
    }

    public boolean isVip() {
        return user != null && user.isPinned();
    }

    public String getLevelName() {
        int levelValue = getLevelValue();
        String levelName;
        // The bands are ≤0, 1–2, 3–4, 5–6, 7–8 and ≥9. For example, a value of 4 falls in the 3–4
        // band, and any value of 9 or more gets the top name.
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
        int levelValue = getLevelValue();

        // Uses the same bands as getLevelName so the icon and the name agree. A value of 0 or less
        // still gets the ic_level_0 icon even though its name is "".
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

    private int getLevelValue() {
        return user.getSortOrder();
    }

    /**
     * The signature is read from the Topic's location field.
     */
    public String getSignature() {
        return user.getLocation();
    }

    public String getFollowsText() {
        // String.valueOf writes the count without grouping, so 12345 becomes "12345". The follows
        // count is the view count, and the fans count is the like count.
        return String.valueOf(user.getViewCount());
    }

    public String getFansText() {
        return String.valueOf(user.getLikeCount());
    }

}
