/*
 * Static setters that fill UserInfoEditActivity's dependencies from outside the class. The setter
 * names differ from the fields they write: the account repository goes to repository, the avatar
 * uploader to uploader, and the toast helper to toaster.
 */
package cn.alveria.module.mine;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.upload.AvatarLoader;

public final class UserInfoEditInjector {
    public static void setAccountRepository(UserInfoEditActivity instance,
                                            AccountRepositoryImpl accountRepository) {
        instance.repository = accountRepository;
    }

    public static void setImageUploader(UserInfoEditActivity instance,
                                        AvatarLoader imageUploader) {
        instance.uploader = imageUploader;
    }

    public static void setMessageHelper(UserInfoEditActivity instance,
                                        ToastHelper messageHelper) {
        instance.toaster = messageHelper;
    }
}
