package cn.alveria.module.guangguang.items;

import android.text.TextUtils;

import cn.alveria.data.entity.guangguang.GuangShopsModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The type Shop item.
 */
public class ShopItem {

    /**
     * May be null; every getter guards it, so a ShopItem built from null yields empty or false
     * values.
     */
    private GuangShopsModel.PmEntity.ObjectsEntity item;
    /**
     * Never null: built once in the constructor, either an empty immutable list or a filtered
     * LinkedList.
     */
    private List<String> keywords;

    /**
     * Instantiates a new Shop item.
     *
     * @param item the item
     */
    public ShopItem(GuangShopsModel.PmEntity.ObjectsEntity item) {
        this.item = item;
        if (item == null || item.getWords() == null) {
            // Immutable empty list, so callers must not add to what getKeywords returns.
            keywords = Collections.emptyList();
        } else {
            keywords = new LinkedList<>();
            for (String word : item.getWords()) {
                // Drops null and whitespace-only words, but keeps the untrimmed original of those
                // it adds; e.g. " a " stays " a ".
                if (word == null || TextUtils.equals("", word.trim())) continue;
                keywords.add(word);
            }
        }
    }

    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        return item == null ? "" : item.getImage();
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return item == null ? "" : item.getTitle();
    }

    /**
     * Gets shop name.
     *
     * @return the shop name
     */
    public String getShopName() {
        if (item != null && item.getShopVo() != null && item.getShopVo().getName() != null) {
            return item.getShopVo().getName();
        }
        return "";
    }

    /**
     * Gets visitor text.
     *
     * @return the visitor text
     */
    public String getVisitorText() {
        // Counts of zero or below both show as "0", so a negative count never appears.
        String count = (item != null && item.getUserCount() > 0) ? item.getUserCount() + "" : "0";
        return count + " 人来过";
    }

    /**
     * Gets keywords.
     *
     * @return the keywords
     */
    public List<String> getKeywords() {
        return keywords;
    }

    /**
     * Gets post id.
     *
     * @return the post id
     */
    public String getPostId() {
        return item == null ? "" : item.getPostId();
    }

    /**
     * Gets recommend shop sid.
     *
     * @return the recommend shop sid
     */
    public String getRecommendShopSid() {
        // String concatenation turns the value into text, so a null id becomes "null" here, not
        // "".
        return item == null ? "" : item.getRecommendShopSid() + "";
    }

    /**
     * Gets app icons.
     *
     * @return the app icons
     */
    public List<AppIconItem> getAppIcons() {
        // With no item the list is immutable; otherwise a fresh mutable list is returned on each
        // call.
        if (item == null) {
            return Collections.emptyList();
        }
        List<AppIconItem> list = new LinkedList<>();
        if (item.getAppVos() != null) {
            for (GuangShopsModel.PmEntity.ObjectsEntity.AppVosEntity app : item.getAppVos()) {
                AppIconItem appIcon = new AppIconItem();
                appIcon.setName(app.getAppName());
                appIcon.setLogo(app.getAppLogo());
                list.add(appIcon);
            }
        }
        // The coupon marker is added only when fewer than three app icons exist, so it can only be
        // the last entry; e.g. two apps plus a coupon give three icons, three apps give no marker.
        // It carries a name and no logo.
        if (list.size() < 3 && item.getShopVo() != null && item.getShopVo().getCoupon() != null) {
            AppIconItem appIcon = new AppIconItem();
            appIcon.setName("惠");
            list.add(appIcon);
        }
        return list;
    }

    /**
     * Gets boss image.
     *
     * @return the boss image
     */
    public String getBossImage() {
        if (item != null && item.getShopVo() != null && item.getShopVo().getBossImage() != null) {
            return item.getShopVo().getBossImage();
        }
        return "";
    }

    /**
     * Is follow boolean.
     *
     * @return the boolean
     */
    public boolean isFollow() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().isFollow();
        }
        return false;
    }

    /**
     * Is be followed boolean.
     *
     * @return the boolean
     */
    public boolean isBeFollowed() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().isBeFollowed();
        }
        return false;
    }

    /**
     * Gets avatar.
     *
     * @return the avatar
     */
    public String getAvatar() {
        if (item != null && item.getRelationUserVo() != null) {
            // A null avatar, user sid or name from the relation object is returned unchanged,
            // unlike the shop fields.
            return item.getRelationUserVo().getAvatar();
        }
        return "";
    }

    /**
     * Gets user sid.
     *
     * @return the user sid
     */
    public String getUserSid() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().getUserSid();
        }
        return "";
    }

    /**
     * Gets user name.
     *
     * @return the user name
     */
    public String getUserName() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().getName();
        }
        return "";
    }

    /**
     * Has pgc boolean.
     *
     * @return the boolean
     */
    public boolean hasPgc() {
        return item != null && item.getPgcVo() != null;
    }

    /**
     * Is black boolean.
     *
     * @return the boolean
     */
    public boolean isBlack() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().isBlack();
        }
        return false;
    }

    /**
     * Is be blacked boolean.
     *
     * @return the boolean
     */
    public boolean isBeBlacked() {
        if (item != null && item.getRelationUserVo() != null) {
            return item.getRelationUserVo().isBeBlacked();
        }
        return false;
    }

    /**
     * Has master boolean.
     *
     * @return the boolean
     */
    public boolean hasMaster() {
        if (item != null && item.getRelationUserVo() != null) {
            // Any nonzero master value counts as true, including negative ones.
            return item.getRelationUserVo().getMaster() != 0;
        }
        return false;
    }
}
