package cn.alveria.module.login.presenter;

import android.app.Activity;

import cn.alveria.data.base.entity.user.UserGender;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.upload.AvatarLoader;

/**
 * Step presenter of the profile completion pages (CompleteUserAvatarFragment,
 * CompleteUserInfoFragment): the login helper, which uploads the kept avatar, saves name and
 * gender and then opens /main.
 */
public class CompleteInfoPresenter extends LoginHelper {

    public CompleteInfoPresenter(Activity activity, AvatarLoader storage, AccountRepositoryImpl repository) {
        super(activity, storage, repository);
    }

    public void saveAvatarPath(String avatarPath) {
        setPhone(avatarPath);
    }

    /**
     * The gender goes to the server as its ordinal: 0 unknown, 1 male, 2 female.
     */
    public void saveUserInfo(String name, UserGender gender) {
        login(name, gender.ordinal());
    }

    public void onDestroy() {
        release();
    }
}
