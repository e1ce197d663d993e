/*
 * Finishes a phone login in two chained asynchronous steps. login shows a non-cancelable progress
 * dialog, loads the avatar for the phone set earlier through setPhone, and then updates the user
 * info with the code and sex. On success it routes to "/main" as a fresh task, on failure it shows
 * the error, and both outcomes dismiss the dialog. An avatar failure that is a WrappedException
 * still goes on to the update, and counts as success only when the returned model has a logo.
 */
package cn.alveria.module.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

/**
 * 登陆助手
 */

public class LoginHelper {
    private Context               appContext;
    private Activity              activity;
    private SafeProgressDialog    progressDialog;
    /**
     * Must be set through setPhone before login; otherwise null is passed to loadAvatar.
     */
    private String                phone;
    private AvatarLoader          avatarLoader;
    private AccountRepositoryImpl repository;

    public LoginHelper(Activity activity, AvatarLoader avatarLoader, AccountRepositoryImpl repository) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.avatarLoader = avatarLoader;
        this.repository = repository;
        initDialog();
    }


    public void initDialog() {
        progressDialog = DialogFactory.createProgressDialog(activity);
        progressDialog.setMessage("登录中...");
        // Not cancelable, so only the login callbacks close it.
        progressDialog.setCancelable(false);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    //登陆
    public void login(String code, int sex) {
        progressDialog.show();
        doLogin(phone, code, sex, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                progressDialog.dismiss();
                // NEW_TASK together with CLEAR_TASK makes the main screen the only activity in the
                // new task, so back does not return to this login flow.
                Router.getInstance().createRequest("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(activity);
            }

            @Override
            public void onError(Throwable error) {
                progressDialog.dismiss();
                ErrorHandler.showError(error);
            }
        });
    }

    /**
     * Only clears appContext. The activity, dialog, avatarLoader and repository are still held.
     */
    public void release() {
        appContext = null;
    }

    private void doLogin(final String phone, final String code, final int type, final Callback<String> callback) {
        avatarLoader.loadAvatar(phone, false, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Only the code and type are sent; the other five arguments are passed as null.
                repository.updateUserInfo(code, type, null, null, null, null, null, new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel model) {
                        // The success payload is an empty string, which login ignores.
                        callback.onSuccess("");
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onError(final Throwable error) {
                // a wrapped error still counts as success once the user has a logo
                if (error instanceof WrappedException) {
                    repository.updateUserInfo(code, type, null, null, null, null, null, new Callback<UserSelfInfoModel>() {
                        @Override
                        public void onSuccess(UserSelfInfoModel model) {
                            // For example, if the update returns a model whose logo is non-empty,
                            // login succeeds despite the avatar error. With an empty logo, the
                            // original avatar error is reported, not the update result.
                            if (!TextUtils.isEmpty(model.getLogo())) {
                                callback.onSuccess("");
                            } else {
                                callback.onError(error);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Here the update's own error is reported, replacing the avatar error.
                            callback.onError(error);
                        }
                    });
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
