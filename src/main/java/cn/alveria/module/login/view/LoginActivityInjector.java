package cn.alveria.module.login.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.privacy.PrivacyAgreement;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.upload.AvatarLoader;

public final class LoginActivityInjector {
    public static void setLoginPresenter(LoginActivity activity, LoginPresenter loginPresenter) {
        activity.loginPresenter = loginPresenter;
    }

    public static void setAuthRepository(LoginActivity activity, AccountRepositoryImpl userRepository) {
        activity.userRepository = userRepository;
    }

    public static void setAvatarLoader(LoginActivity activity, AvatarLoader avatarLoader) {
        activity.avatarLoader = avatarLoader;
    }

    public static void setToaster(LoginActivity activity, ToastHelper messageHelper) {
        activity.messageHelper = messageHelper;
    }

    public static void setPrivacyManager(LoginActivity activity, PrivacyAgreement privacyAgreement) {
        activity.lifecycleBinder = privacyAgreement;
    }
}
