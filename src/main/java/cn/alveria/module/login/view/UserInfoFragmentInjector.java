package cn.alveria.module.login.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;

public final class UserInfoFragmentInjector {
    public static void setUserInfoRepository(UserInfoFragment fragment, AccountRepositoryImpl userRepository) {
        fragment.userRepository = userRepository;
    }
}
