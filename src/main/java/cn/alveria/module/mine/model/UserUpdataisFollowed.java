/*
 * Holds a user's follow and fan flags, copied from a UserInfoBasicModel by transform and passed
 * between components through Parceler.
 */
package cn.alveria.module.mine.model;

import cn.alveria.data.base.entity.user.UserInfoBasicModel;

import org.parceler.Parcel;

/**
 * 是否关注和粉丝状态
 */
@Parcel
public class UserUpdataisFollowed {

    boolean isFollowed;
    boolean isFan;

    public static UserUpdataisFollowed transform(UserInfoBasicModel basicModel) {
        UserUpdataisFollowed userUpdataisFollowed = new UserUpdataisFollowed();
        userUpdataisFollowed.isFollowed = basicModel.isFollow();
        userUpdataisFollowed.isFan = basicModel.isFan();
        return userUpdataisFollowed;
    }

    /**
     * The wrapper's read builds instances with this constructor, which is why it lives in the same
     * package.
     */
    UserUpdataisFollowed() {
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isFan() {
        return isFan;
    }
}
