/*
 * Shows which login methods (phone, Weibo and Weixin) are attached to the current account, lets
 * the user bind or unbind each one, and offers account unregistration. initLayout finds the views,
 * creates the shared loading dialog and observes the repository's self-info state, which redraws
 * the labels, the buttons and the three bound flags on every change. onResume shows that dialog
 * and refreshes self info, and the refresh result hides it again. One click listener reads the
 * flags to choose a route or a confirm dialog. A bind first logs in through ShareService and then
 * passes the login data to the repository; every bind or unbind success triggers another refresh.
 */
package cn.alveria.module.settings;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareCallback;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.ThirdPartyAccountInfoModel;
import cn.alveria.data.exception.AuthException;
import cn.alveria.data.exception.ThirdPartyLoginException;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.search.cache.SearchHistory;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

public class ThirdPartyBindActivity extends AppBaseActivity {
    /**
     * Non-private and assigned from outside this class. initLayout dereferences it, so it must be
     * set before the layout is built.
     */
    AccountRepositoryImpl accountRepository;
    ToastHelper toastHelper;
    /**
     * Used only when a bind is confirmed; bindWeixin also asks it whether the client is installed.
     */
    ShareService shareService;
    private Button weiboBindButton;
    private Button weixinBindButton;
    private TextView phoneTextView;
    private RelativeLayout bindPhoneLayout;
    /**
     * These three flags mirror the latest account state and decide whether a button click starts a
     * bind or an unbind; bind and unbind callbacks also set them directly.
     */
    private boolean phoneBound = false;
    private boolean weiboBound = false;
    private boolean weixinBound = false;
    /**
     * The last phone number read from the account state. It is passed on to the phone-change route
     * and may be empty.
     */
    private String phoneNumber;
    /**
     * Shared by the refresh and by every bind and unbind callback; it is not cancelable, so the
     * user waits for a result before touching the screen.
     */
    private SafeProgressDialog loadingDialog;
    private TextView weiboNameView;
    private TextView weixinNameView;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_third_party_bind);
        // The state observer and the click listener both use these views, so they must be found
        // before either one runs.
        weiboBindButton = findViewById(R.id.thirdPartWeiboBindButton);
        weixinBindButton = findViewById(R.id.thirdPartWeixinBindButton);
        phoneTextView = findViewById(R.id.thirdPartPhoneTextView);
        bindPhoneLayout = findViewById(R.id.bindPhoneLayout);
        weiboNameView = findViewById(R.id.weiBoNameView);
        weixinNameView = findViewById(R.id.weiXinNameView);

        // Must exist before onResume calls reloadAccountInfo, which shows it.
        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setCancelable(false);

        // Observing with the activity as lifecycle owner ties state delivery to this activity's
        // lifecycle instead of to a plain subscription.
        ObservableLiveData
                .fromObservable(accountRepository.getSelfInfoState())
                .observe(this, new Observer<AccountState>() {
                    @Override
                    public void onChanged(AccountState accountState) {
                        handleAccountState(accountState);
                    }

                    // Runs on each state change and rebuilds the whole screen from it, so it
                    // overwrites any early button change made in a bind or unbind callback.
                    void handleAccountState(AccountState state) {
                        // The label depends on the number text, while the click route depends on
                        // isPhoneBound, so the two are read separately. For example, an empty
                        // number shows the unbound label and the number 123 shows (123).
                        phoneNumber = state.getPhoneNumber();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            phoneTextView.setText("未绑定");
                        } else {
                            phoneTextView.setText("(" + phoneNumber + ")");
                        }
                        // Only the flag changes here, because the phone row has no button to
                        // restyle.
                        if (state.isPhoneBound()) {
                            phoneBound = true;
                        } else {
                            phoneBound = false;
                        }

                        // A bound Weibo account shows its name in parentheses and the checked
                        // button style with the unbind text.
                        if (state.isWeiboBound()) {
                            weiboBound = true;
                            weiboNameView.setText("(" + state.getWeiboName() + ")");
                            weiboBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                            weiboBindButton.setTextColor(getResources().getColor(R.color.theme_blue));
                            weiboBindButton.setText("解绑");
                            // the last remaining login method cannot be unbound
                            if (state.isWeixinBound() || state.isPhoneBound()) {
                                weiboBindButton.setClickable(true);
                                weiboBindButton.setTextColor(getResources().getColor(R.color.theme_blue));
                            } else {
                                weiboBindButton.setClickable(false);
                                weiboBindButton.setTextColor(getResources().getColor(R.color.text_code_grey));
                            }

                        } else {
                            // When Weibo is unbound, the name is cleared and the default white
                            // bind button is restored.
                            weiboBound = false;
                            weiboNameView.setText("");
                            weiboBindButton.setBackgroundResource(R.drawable.bind_button_default);
                            weiboBindButton.setTextColor(getResources().getColor(R.color.white));
                            weiboBindButton.setText("绑定");
                        }

                        if (state.isWeixinBound()) {
                            weixinBound = true;
                            weixinNameView.setText("(" + state.getWeixinName() + ")");
                            weixinBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                            weixinBindButton.setText("解绑");
                            // The Weibo rule applies in mirror form: Weixin can be unbound only
                            // while phone or Weibo remains. For example, if Weixin is the only
                            // binding, its button turns grey and stops taking clicks.
                            if (state.isPhoneBound() || state.isWeiboBound()) {
                                weixinBindButton.setClickable(true);
                                weixinBindButton.setTextColor(getResources().getColor(R.color.theme_blue));
                            } else {
                                weixinBindButton.setClickable(false);
                                weixinBindButton.setTextColor(getResources().getColor(R.color.text_code_grey));
                            }

                        } else {
                            weixinBound = false;
                            weixinNameView.setText("");
                            weixinBindButton.setBackgroundResource(R.drawable.bind_button_default);
                            weixinBindButton.setTextColor(getResources().getColor(R.color.white));
                            weixinBindButton.setText("绑定");
                        }
                    }
                });

        // The unregister entry works whatever the binding state is, and it always starts with a
        // confirmation dialog.
        findViewById(R.id.unregisterView).setOnClickListener((v) -> ThirdPartyBindActivity.this.onUnregisterClick(v));
    }

    private void onUnregisterClick(View v) {
        confirmUnregister();
    }

    private void confirmUnregister() {
        // The progress dialog is built here but shown only after the user confirms, so cancelling
        // leaves nothing on screen.
        SafeProgressDialog progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("正在注销...");
        progressDialog.setCancelable(false);

        CenterDialog dialog = DialogFactory.createCenterDialog(this);
        dialog.setMessage("注销脸脸账户");
        dialog.setContent("注销后账户所有信息将会被锁定，是否确定注销？");
        // The right button confirms and starts unregistration; the left button only closes the
        // dialog.
        dialog.setRightClickListener((v) -> ThirdPartyBindActivity.this.startUnregister(dialog, progressDialog, v));
        dialog.setLeftClickListener((v) -> dismissDialog(dialog, v));
        dialog.show();
    }

    private void startUnregister(CenterDialog dialog, SafeProgressDialog progressDialog, View v) {
        // The confirm dialog is dismissed before the progress dialog appears, so only one of them
        // is on screen.
        dialog.dismiss();
        progressDialog.show();
        // fromObservableLazy, as in refreshSelfInfo, passes each LoadResult it emits to
        // handleUnregisterResult together with this call's progress dialog.
        ObservableLiveData.fromObservableLazy(accountRepository.logoutAsync())
                .observe(this, (result) -> ThirdPartyBindActivity.this.handleUnregisterResult(progressDialog, result));
    }

    private void handleUnregisterResult(SafeProgressDialog progressDialog, LoadResult result) {
        // The progress dialog closes on every value delivered, whether success, failure or null.
        progressDialog.dismiss();
        // A null result, or any result whose isSuccess is false, counts as failure and only shows
        // the failure toast.
        if (result != null && result.isSuccess()) {
            // On success, the search history kept for the application context is cleared before
            // openLoginPage runs and the success toast appears.
            SearchHistory.clear(getApplicationContext());
            openLoginPage();
            toastHelper.showShort("注销成功");
        } else {
            toastHelper.showShort("注销失败");
        }
    }

    /**
     * Static because it needs nothing from the activity; the View argument is unused and is there
     * only to match the listener signature.
     */
    private static void dismissDialog(CenterDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    protected void initData() {
        // All three targets share clickListener, which tells them apart by view id. The calls rely
        // on initLayout having already assigned these views.
        bindPhoneLayout.setOnClickListener(clickListener);
        weiboBindButton.setOnClickListener(clickListener);
        weixinBindButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes on every resume, so coming back from the phone bind or phone change page shows
        // the current state.
        reloadAccountInfo();

    }

    /**
     * Called from onResume and after each successful bind or unbind.
     */
    void reloadAccountInfo() {
        // Shown before the request starts; the observer in refreshSelfInfo hides it once a
        // non-loading result arrives.
        loadingDialog.show();
        refreshSelfInfo();
    }

    private void refreshSelfInfo() {
        // This observer handles only the dialog; view updates come from the self-info observer set
        // up in initLayout, not from this result.
        ObservableLiveData
                .fromObservableLazy(accountRepository.refreshSelfInfo())
                .observe(this, new Observer<LoadResult>() {
                    @Override
                    public void onChanged(LoadResult loadResult) {
                        onRefreshResult(loadResult);
                    }

                    void onRefreshResult(LoadResult result) {
                        // A null value is ignored and leaves the dialog showing.
                        if (result == null) {
                            return;
                        } else if (result == LoadResult.loading()) {
                            // still loading, keep the dialog
                        } else {
                            // Any value other than null or the LoadResult.loading() instance
                            // (compared by reference) ends the wait, whether it is a success or an
                            // error.
                            loadingDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * One listener serves the phone row and both bind buttons. The three id checks are separate if
     * statements, and at most one of them can match a given view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bindPhoneLayout) {
                // A bound phone opens the change route with the current number under PHONE_NUMBER;
                // otherwise the bind route opens with no parameters.
                if (phoneBound) {
                    Router.getInstance().createRequest("/phoneChanged")
                            .withParam("PHONE_NUMBER", phoneNumber)
                            .start(ThirdPartyBindActivity.this);

                } else {
                    Router.getInstance().createRequest("/phoneBind").start(ThirdPartyBindActivity.this);
                }
            }

            if (v.getId() == R.id.thirdPartWeiboBindButton) {
                // weiboBound chooses the flow: false shows a bind confirmation and true shows an
                // unbind confirmation.
                if (!weiboBound) {
                    CenterDialog dialog = DialogFactory.createCenterDialog(ThirdPartyBindActivity.this);
                    dialog.setMessage("是否绑定新浪微博？");
                    dialog.setLeftText("取消");
                    dialog.setContent("绑定成功后，会出现在你的资料里，并导入你的新浪微博好友。");
                    dialog.setRightText("确定");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The confirm dialog is dismissed right after this call returns,
                            // whether or not the callback has run yet.
                            bindWeibo(ThirdPartyBindActivity.this, shareService, new Callback<ThirdPartyAccountInfoModel>() {
                                @Override
                                public void onSuccess(ThirdPartyAccountInfoModel entity) {
                                    // Returns without touching any view when bindPhoneLayout is
                                    // null; every bind and unbind callback starts with the same
                                    // check.
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }
                                    // The flag and the button change at once; the refresh below
                                    // later brings the full state, including the name label.
                                    weiboBound = true;
                                    weiboBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                                    weiboBindButton.setTextColor(getResources().getColor(R.color.theme_blue));
                                    weiboBindButton.setText("解绑");
                                    // A positive score adds a custom toast with the amount, so 5
                                    // shows +5; zero or a negative score shows the plain success
                                    // toast.
                                    int empiricalScore = entity.getEmpiricalScore();
                                    if (empiricalScore > 0) {
                                        toastHelper.showCustom("绑定成功", "+" + empiricalScore);
                                    } else {
                                        toastHelper.showShort("绑定成功");
                                    }

                                    // Dismissed here and then shown again by reloadAccountInfo,
                                    // which keeps it up until the refresh result arrives.
                                    loadingDialog.dismiss();
                                    reloadAccountInfo();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }

                                    loadingDialog.dismiss();
                                    // Login failures reported by bindWeibo arrive here as a
                                    // ThirdPartyLoginException that carries the response message.
                                    ErrorHandler.showError(throwable);
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {

                    CenterDialog dialog2 = DialogFactory.createCenterDialog(ThirdPartyBindActivity.this);
                    dialog2.setMessage("解除绑定？");
                    dialog2.setLeftText("取消");
                    dialog2.setContent("解除绑定后，你的微博好友将无法找到你，是否继续？");
                    dialog2.setRightText("确定");
                    dialog2.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    });
                    dialog2.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Unbind passes getHostContext() instead of the activity and has no
                            // login step; the value given to onSuccess is never read.
                            unbindWeibo(getHostContext(), new Callback<Object>() {
                                @Override
                                public void onSuccess(Object aBoolean) {

                                    if (bindPhoneLayout == null) {
                                        return;
                                    }
                                    // Matches the unbound branch of the state observer, so the
                                    // button flips before the refresh finishes.
                                    weiboBound = false;
                                    weiboBindButton.setBackgroundResource(R.drawable.bind_button_default);
                                    weiboBindButton.setTextColor(getResources().getColor(R.color.white));
                                    weiboBindButton.setText("绑定");
                                    toastHelper.showShort("解绑成功");
                                    loadingDialog.dismiss();
                                    reloadAccountInfo();

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }

                                    loadingDialog.dismiss();
                                    ErrorHandler.showError(throwable);
                                }
                            });
                            dialog2.dismiss();
                        }
                    });
                    dialog2.show();
                }
            }


            if (v.getId() == R.id.thirdPartWeixinBindButton) {
                // Follows the same structure as the Weibo flow, with different confirmation text
                // and one extra error case.
                if (!weixinBound) {
                    CenterDialog dialog = DialogFactory.createCenterDialog(ThirdPartyBindActivity.this);
                    dialog.setMessage("是否绑定微信？");
                    dialog.setLeftText("取消");
                    dialog.setContent("绑定成功后，会出现在你的资料里，并导入你的微信好友。");
                    dialog.setRightText("绑定");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // bindWeixin reports a missing client as an AuthException without
                            // starting a login.
                            bindWeixin(ThirdPartyBindActivity.this, shareService, new Callback<ThirdPartyAccountInfoModel>() {
                                @Override
                                public void onSuccess(ThirdPartyAccountInfoModel entity) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }
                                    weixinBound = true;

                                    weixinBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                                    weixinBindButton.setTextColor(getResources().getColor(R.color.theme_blue));
                                    weixinBindButton.setText("解绑");
                                    int empiricalScore = entity.getEmpiricalScore();
                                    if (empiricalScore > 0) {
                                        toastHelper.showCustom("绑定成功", "+" + empiricalScore);
                                    } else {
                                        toastHelper.showShort("绑定成功");
                                    }

                                    loadingDialog.dismiss();
                                    reloadAccountInfo();

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }

                                    loadingDialog.dismiss();
                                    // AuthException is the missing-client case from bindWeixin, so
                                    // it gets a specific install prompt instead of the generic
                                    // error display.
                                    if (throwable instanceof AuthException) {
                                        toastHelper.showShort("请先安装微信客户端");
                                    } else {
                                        ErrorHandler.showError(throwable);
                                    }
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    CenterDialog dialog3 = DialogFactory.createCenterDialog(ThirdPartyBindActivity.this);
                    dialog3.setMessage("解除绑定？");
                    dialog3.setLeftText("取消");
                    dialog3.setContent("解除绑定后，你的微信好友将无法找到你，是否继续？");
                    dialog3.setRightText("确定");
                    dialog3.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog3.dismiss();
                        }
                    });
                    dialog3.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Works like the Weibo unbind: a repository call only, where success
                            // flips the button and refreshes, and failure shows the error.
                            unbindWeixin(getHostContext(), new Callback<Object>() {
                                @Override
                                public void onSuccess(Object aBoolean) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }
                                    weixinBound = false;
                                    weixinBindButton.setBackgroundResource(R.drawable.bind_button_default);
                                    weixinBindButton.setTextColor(getResources().getColor(R.color.white));
                                    weixinBindButton.setText("绑定");
                                    toastHelper.showShort("解绑成功");
                                    loadingDialog.dismiss();
                                    reloadAccountInfo();

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    if (bindPhoneLayout == null) {
                                        return;
                                    }

                                    loadingDialog.dismiss();
                                    ErrorHandler.showError(throwable);
                                }
                            });
                            dialog3.dismiss();
                        }
                    });
                    dialog3.show();
                }

            }
        }
    };


    private void bindWeixin(final Context context, final ShareService shareService, final Callback<ThirdPartyAccountInfoModel> callback) {
        // Without the client, the callback fails at once with an AuthException and no login is
        // attempted.
        if (shareService.isWeixinInstalled()) {

            shareService.loginWeixin(new ShareCallback<LoginUser>() {
                @Override
                public void onResult(Response<LoginUser> response) {
                    int code = response.getCode();
                    LoginUser data = response.getData();
                    // Code 100 goes on to the server bind with the login data, and 200 or 300 fail
                    // with the response message. Any other code calls neither callback method, so
                    // the caller receives nothing.
                    if (code == 100) {
                        bindWeixinAccount(context, data, callback);
                    } else if (code == 200 || code == 300) {
                        callback.onError(new ThirdPartyLoginException(response.getMsg()));
                    }
                }
            });
        } else {
            callback.onError(new AuthException());
        }
    }

    /**
     * Weixin goes through bindWechat, while Weibo goes through bindWeibo. Both pass the
     * token, the open id and the expiry from the login result.
     */
    private void bindWeixinAccount(Context context, LoginUser user, final Callback<ThirdPartyAccountInfoModel> callback) {
        // Only relays the repository's success or error to the caller unchanged; the wrapper adds
        // no handling of its own.
        accountRepository.bindWechat(context, user.getToken(), user.getOpenId(), user.getExpiresIn(), new Callback<ThirdPartyAccountInfoModel>() {
            @Override
            public void onSuccess(ThirdPartyAccountInfoModel thirdPartyAccountInfoModel) {
                callback.onSuccess(thirdPartyAccountInfoModel);
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }
        });


    }

    private void bindWeibo(final Context context, ShareService shareService,
                           final Callback<ThirdPartyAccountInfoModel> callback) {
        // Unlike bindWeixin, there is no install check here; the response codes are handled the
        // same way (100 binds, 200 and 300 fail, any other code is dropped).
        shareService.loginWeibo(new ShareCallback<LoginUser>() {
            @Override
            public void onResult(Response<LoginUser> response) {
                int code = response.getCode();
                LoginUser data = response.getData();
                if (code == 100) {
                    bindWeiboAccount(context, data, callback);
                } else if (code == 200 || code == 300) {
                    callback.onError(new ThirdPartyLoginException(response.getMsg()));
                }
            }
        });
    }

    private void bindWeiboAccount(Context context, LoginUser loginUser,
                                  final Callback<ThirdPartyAccountInfoModel> callback) {
        // Passes the repository's success or error straight to the caller's callback.
        accountRepository.bindWeibo(context, loginUser.getToken(), loginUser.getOpenId(), loginUser.getExpiresIn(),
                new Callback<ThirdPartyAccountInfoModel>() {
                    @Override
                    public void onSuccess(ThirdPartyAccountInfoModel thirdPartyAccountInfoModel) {
                        callback.onSuccess(thirdPartyAccountInfoModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }


    private void unbindWeixin(Context context, Callback<Object> callback) {
        // The caller's callback goes to the repository as it is, with no wrapping.
        accountRepository.unbindWechat(context, callback);
    }

    private void unbindWeibo(Context context, Callback<Object> callback) {
        accountRepository.unbindWeibo(context, callback);
    }

}
