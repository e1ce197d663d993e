/*
 * Read-only model of a recommended user, with no setters, so its fields are filled by reflection
 * or stay at their defaults. Some getters are aliases of one field.
 */
package cn.alveria.module.mine.model;

import cn.alveria.model.post.PostImageItem;

import java.util.List;

/**
 * A user recommended as a friend: name, avatar, signature, photos and the follow state.
 */
public class RecommendFriend {
    private String userId;
    private String name;
    private String avatar;
    private String signature;
    private boolean master;
    private boolean followed;
    private List<PostImageItem> images;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name field as getName.
     */
    public String getNickname() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the same avatar field as getAvatar.
     */
    public String getAvatarUrl() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Returned as stored, without a copy or a default, so this may be null when the source had no
     * images.
     */
    public List<PostImageItem> getImages() {
        return images;
    }
}
