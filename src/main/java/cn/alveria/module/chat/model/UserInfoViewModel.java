/*
 * Wraps a UserInfoDialogModel and reads its fields on each getter call, so later changes to the
 * wrapped model show through. A null model makes every getter throw.
 */
package cn.alveria.module.chat.model;

import cn.alveria.data.entity.user.UserInfoDialogModel;

import java.util.List;

public class UserInfoViewModel {
    private UserInfoDialogModel userInfo;

    public UserInfoViewModel(UserInfoDialogModel userInfo) {
        this.userInfo = userInfo;
    }

    public static UserInfoViewModel of(UserInfoDialogModel userInfo) {
        return new UserInfoViewModel(userInfo);
    }

    public String getUserSid() {
        return userInfo.getUserSid();
    }

    public String getName() {
        return userInfo.getName();
    }

    public String getAvatar() {
        return userInfo.getAvatar();
    }

    public String getSignature() {
        return userInfo.getSignature();
    }

    public List<String> getImages() {
        return userInfo.getImg();
    }

    /**
     * True only when getMaster() returns exactly 1; every other value reads as false.
     */
    public boolean isMaster() {
        return userInfo.getMaster() == 1;
    }


}
