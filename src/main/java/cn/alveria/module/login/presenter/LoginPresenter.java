/*
 * Drives the login screen behind a LoginView: requesting a phone code and logging in with it,
 * Weibo and WeChat third-party login, phone binding, the banned-account dialog and double-back
 * exit. createViewProxy has to run before any flow that uses the progress or alert dialog, and
 * before onResume, since it creates both. The login flows show the shared progress dialog and
 * subscribe to a repository observable. In onNext they choose the next screen from the returned
 * user model: third-party flows send users without a phone to the phone-bind form, users missing a
 * name or logo go to the login form, and the rest go to "/main". Errors are shown through
 * ErrorHandler after the dialog is dismissed.
 */
package cn.alveria.module.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.alveria.business.AppResources;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareCallback;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.entity.user.UserLogosPhotosModel;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.login.view.LoginView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.widget.dialog.CenterConfirmDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

/**
 * Presener负责主要的交互逻辑，并且跟View对应起来。因为Android Context上下文的原因，P中一般还需要引用Activity，Service等
 */
public class LoginPresenter extends LifecyclePresenter<LoginView> {

    /**
     * Shared confirm dialog; only loginWeChat uses it, to report that the WeChat client is
     * missing.
     */
    private CenterConfirmDialog   alertDialog;
    private SafeProgressDialog    progressDialog;
    private ShareService          thirdPartyLogin;
    protected AccountRepositoryImpl repository;
    /**
     * Holds the application context passed to the constructor, used for the code-sent toast and
     * for bindPhone; activity is kept separately for dialogs and navigation.
     */
    protected Context             context;
    private   Activity            activity;

    //2次按下back的时间戳
    private long lastBackPressTime = 0;


    public LoginPresenter(Activity activity, Context application, LoginView loginView, ShareService thirdPartyLogin, AccountRepositoryImpl repository) {
        super(loginView);
        this.activity = activity;
        this.context = application;
        this.thirdPartyLogin = thirdPartyLogin;
        this.repository = repository;
    }


    /**
     * Builds both dialogs against the activity; every method that shows or dismisses
     * progressDialog or alertDialog depends on this having run.
     */
    public void createViewProxy() {
        alertDialog = DialogFactory.createConfirmDialog(activity);

        progressDialog = DialogFactory.createProgressDialog(activity);
        progressDialog.setMessage("登录中...");
        progressDialog.setCancelable(false);
    }



    /**
     * 发送授权码
     */

    public void sendAuthCode(String phone) {
        // The untyped Observer receives whatever the repository emits and casts it to LoadResult
        // in onNext.
        repository.requestPhoneCode(phone)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((LoadResult) o);
                    }

                    public void handleResult(LoadResult loadResult) {
                        // A null or unsuccessful result and an error both call restartCountDown on
                        // the view; only a successful result shows the code-sent toast.
                        if (loadResult != null && loadResult.isSuccess()) {
                            Toast.makeText(context, context.getString(AppResources.StringRes.auth_code_send), Toast.LENGTH_SHORT).show();
                        } else {
                            getView().restartCountDown();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.showError(e);
                        getView().restartCountDown();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }


    public void resendAuthCode(String phone) {
        sendAuthCode(phone);
    }

    /**
     * 验证码登陆
     */

    public void loginWithAuthCode(String phone, String code) {
        // The dialog shown here is dismissed in handleLogin or onError; onComplete leaves it
        // alone.
        progressDialog.show();
        repository.loginByPhone(phone, code)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((UserSelfInfoModel) o);
                    }

                    public void handleLogin(UserSelfInfoModel model) {
                        // The keyboard is hidden and the dialog closed before either branch, so
                        // the form is usable again if the profile turns out incomplete.
                        getView().hideKeyboard();
                        progressDialog.dismiss();
                        //登陆成功，进入应用
                        if(!TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getTmpUserLogo())) {
                            // Reached only when both the name and the temporary logo are
                            // non-empty. The self-info refresh and the logo fetch are started with
                            // their results ignored, and navigation does not wait for them.
                            repository.refreshSelfInfo()
                                    .subscribe();
                            repository.fetchLogosPhotos(true, new Callback<List<UserLogosPhotosModel>>() {
                                @Override
                                public void onError(Throwable error) {

                                }

                                @Override
                                public void onSuccess(List<UserLogosPhotosModel> model) {

                                }
                            });
                            Router.getInstance().createRequest("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(activity);
                        } else {
                            // An empty name or temporary logo keeps the user on this screen and
                            // shows the login form.
                            getView().showLoginForm();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }


    /**
     * 第三方登陆
     */
    public void bindWeChat() {
        // Starts a Weibo login through thirdPartyLogin; the dialog shown here stays up until
        // bindThirdParty's observer or a failing status closes it.
        progressDialog.show();

        thirdPartyLogin.loginWeibo(new ShareCallback<LoginUser>() {
            @Override
            public void onResult(Response<LoginUser> response) {
                // Status 100 passes the token, openId and expiresIn to bindThirdParty; 200 and 300
                // close the dialog and show the response message as a MessageException.
                int status = response.getCode();
                LoginUser loginUser = response.getData();
                switch (status) {
                    case 100:
                        bindThirdParty(loginUser.getToken(), loginUser.getOpenId(), loginUser.getExpiresIn());
                        break;
                    case 300:
                    case 200:
                        progressDialog.dismiss();
                        ErrorHandler.showError(new MessageException(response.getMsg()));
                        break;
                }

            }
        });
    }

    private void bindThirdParty(String weibo_token, String weibo_uid, String weibo_expiresin) {
        repository.loginByWeibo(weibo_token, weibo_uid, weibo_expiresin)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleBind((UserSelfInfoModel) o);
                    }

                    // For example, a model with an empty phone shows a greeting with its temporary
                    // name and the phone-bind form. With a phone but an empty temporary logo or
                    // name it shows the login form, and with all three set it goes to the main
                    // screen.
                    public void handleBind(UserSelfInfoModel model) {
                        progressDialog.dismiss();
                        if (TextUtils.isEmpty(model.getPhone())) {
                            getView().showGreeting(model.getTmpUserName());
                            getView().showPhoneBindForm();

                        } else {
                            //还没设置头像和昵称，跳到编辑资料界面
                            if (TextUtils.isEmpty(model.getTmpUserLogo()) || TextUtils.isEmpty(model.getTmpUserName())) {
                                getView().showLoginForm();
                            } else {
                                navigateToMain();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * 微信登陆
     */
    public void loginWeChat() {
        progressDialog.show();
        // The dialog is shown before this check and closed at once when the client is missing, so
        // the alert takes its place without any login request.
        if (!thirdPartyLogin.isWeixinInstalled()) {
            progressDialog.dismiss();
            alertDialog.setMessage("请先安装微信客户端");
            alertDialog.show();
            return;
        }

        thirdPartyLogin.loginWeixin(new ShareCallback<LoginUser>() {
            @Override
            public void onResult(Response<LoginUser> response) {
                int status = response.getCode();
                LoginUser loginUser = response.getData();
                switch (status) {
                    case 100:
                        // Same status handling as bindWeChat, but status 100 continues to
                        // loginThirdParty.
                        loginThirdParty(loginUser.getToken(), loginUser.getOpenId(), loginUser.getExpiresIn());
                        break;
                    case 300:
                    case 200:
                        progressDialog.dismiss();
                        ErrorHandler.showError(new MessageException(response.getMsg()));
                        break;
                }

            }
        });
    }


    /**
     * Same routing as bindThirdParty, but the login goes through loginByWeixin.
     */
    private void loginThirdParty(String weibo_token, String weibo_uid, String weibo_expiresin) {

        repository.loginByWeixin(weibo_token, weibo_uid, weibo_expiresin)
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleBind((UserSelfInfoModel) o);
                    }

                    public void handleBind(UserSelfInfoModel model) {
                        progressDialog.dismiss();
                        if (TextUtils.isEmpty(model.getPhone())) {
                            getView().showGreeting(model.getTmpUserName());
                            getView().showPhoneBindForm();

                        } else {
                            //还没设置头像和昵称，跳到编辑资料界面
                            if (TextUtils.isEmpty(model.getTmpUserLogo()) || TextUtils.isEmpty(model.getTmpUserName())) {
                                getView().showLoginForm();
                            } else {
                                navigateToMain();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        ErrorHandler.showError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    /**
     * 跳转到主页
     */
    private void navigateToMain() {
        // The clearing flags start "/main" as a new task, and the view is then asked to navigate
        // back.
        Router.getInstance().createRequest("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(activity);
        getView().navigateBack();
    }

    //显示被禁dailog
    public void showBannedDialog() {
        // A fresh non-cancelable dialog is built on each call instead of reusing alertDialog, so
        // only its confirm button closes it.
        final CenterConfirmDialog dialog = DialogFactory.createConfirmDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage("您的账号因违规操作被举报，如有疑问请联系客服：0000-00000000");
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void onBackPressed() {
        //用户连续按下2次返回键，才会退出应用
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            getView().showMessage("再按一次退出脸脸");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            getView().navigateBack();
        }
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String code) {
        // Uses the application context, and no progress dialog is shown for this call.
        repository.bindPhone(context, phone, code, new Callback<PhoneBindModel>() {
            @Override
            public void onSuccess(PhoneBindModel data) {
                // A positive score appears as a warning with a plus sign, so 5 becomes "+5"; zero
                // or a negative score shows only the plain message.
                if (data.getEmpiricalScore() > 0) {
                    getView().showWarning("绑定成功", "+" + data.getEmpiricalScore());
                } else {
                    getView().showMessage("绑定成功");
                }
                // After binding, the profile from repository.provide decides the next screen: an
                // empty avatar or nickname shows the login form, otherwise the main screen opens.
                if (TextUtils.isEmpty(repository.provide().getAvatar()) || TextUtils.isEmpty(repository.provide().getNickname())) {
                    getView().showLoginForm();
                } else {
                    navigateToMain();
                }
            }

            @Override
            public void onError(Throwable error) {
                ErrorHandler.showError(error);
                // On failure the view resumes its countdown rather than restarting it as
                // sendAuthCode does.
                getView().resumeCountDown();
            }
        });
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Closes a progress dialog still showing when the screen comes back to the foreground;
        // createViewProxy must have run first.
        progressDialog.dismiss();
    }
}
