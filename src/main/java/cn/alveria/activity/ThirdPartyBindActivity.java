/*
 * Shows which sign-in methods the current account has linked and lets the user link or unlink each
 * one. On every resume, loadStatus fetches the user's own info, caches one bound flag per method
 * and restyles each button to match. The click listener reads those flags to choose between a bind
 * flow, an unbind flow or a route to the phone-binding screen. Each success callback flips its
 * flag and restyles its button locally, without fetching again. loadData hides the button of
 * whichever method is the default login type, and every network callback dismisses the shared
 * progress dialog, whether the call succeeds or fails.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.PhoneAccount;
import cn.alveria.library.api.ThirdPartLogin;
import cn.alveria.library.api.User;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

/**
 * setListeners dereferences the views assigned in initViews, so initViews must have run first or
 * every setOnClickListener call throws a NullPointerException.
 */
public class ThirdPartyBindActivity extends BaseToolBarActivity {
    /**
     * One button per login method. Each button switches between two looks: the checked drawable
     * with blue text and the unbind label when bound, or the default drawable with white text and
     * the bind label when not.
     */
    private Button thirdPartPhoneBindButton;
    private Button thirdPartWeiboBindButton;
    private Button thirdPartQQBindButton;
    private Button thirdPartWeixinBindButton;

    /**
     * Tappable row for setting a password. It only opens the reset flow when a phone is bound and
     * otherwise sends the user to phone binding first.
     */
    private LinearLayout thirdPartSetPasswordLinearLayout;

    /**
     * Holds the sentence naming the default login method, which loadData sets from the stored
     * login type.
     */
    private TextView thirdPartTypeTextView;
    /**
     * Shows the bound phone number wrapped in parentheses, or nothing when there is no number.
     */
    private TextView thirdPartPhoneTextView;

    /**
     * Cached from the last successful loadStatus and passed to PhoneAccount.unbind. It stays null
     * until the first load completes.
     */
    private String phoneNumber;

    /**
     * Made non-cancelable in initViews, so it stays on screen until a callback dismisses it and
     * the user cannot tap another button mid-request.
     */
    private ProgressDialog progressDialog;

    /**
     * These flags mirror the server state from the last loadStatus and are then updated locally by
     * each bind or unbind success. They start false, so until the first load finishes every method
     * is treated as unbound and a tap starts a bind flow.
     */
    private boolean hasBindPhone = false, hasBindQQ = false, hasBindWeibo = false, hasBindWeiXin = false;

    @Override
    void initViews() {
        // The layout must be inflated before the findViewById calls below, otherwise they return
        // null.
        setContentView(R.layout.activity_third_party_bind);
        thirdPartPhoneBindButton = (Button) findViewById(R.id.thirdPartPhoneBindButton);
        thirdPartWeiboBindButton = (Button) findViewById(R.id.thirdPartWeiboBindButton);
        thirdPartQQBindButton = (Button) findViewById(R.id.thirdPartQQBindButton);
        thirdPartWeixinBindButton = (Button) findViewById(R.id.thirdPartWeixinBindButton);
        thirdPartSetPasswordLinearLayout = (LinearLayout) findViewById(R.id.thirdPartSetPasswordLinearLayout);
        thirdPartTypeTextView = (TextView) findViewById(R.id.thirdPartTypeTextView);
        thirdPartPhoneTextView = (TextView) findViewById(R.id.thirdPartPhoneTextView);
        // Built once with the activity as its context and reused by every request on this screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setCancelable(false);
    }

    @Override
    void setListeners() {
        thirdPartPhoneBindButton.setOnClickListener(listener);
        thirdPartWeiboBindButton.setOnClickListener(listener);
        thirdPartQQBindButton.setOnClickListener(listener);
        thirdPartWeixinBindButton.setOnClickListener(listener);
        thirdPartSetPasswordLinearLayout.setOnClickListener(listener);
    }

    @Override
    void loadData() {

        // Only the four listed types change anything. Any other value leaves visibility and text
        // as the layout defines them. The button for the default method is hidden, so that method
        // can never be bound or unbound from here.
        switch (Login.getLoginType(getApplicationContext())) {
            case PHONE:
                // For the phone default the phone text view is left untouched, so the number
                // filled in by loadStatus is not cleared here.
                thirdPartTypeTextView.setText("您的默认登录方式为手机号");
                thirdPartPhoneBindButton.setVisibility(View.GONE);
                thirdPartWeiboBindButton.setVisibility(View.VISIBLE);
                thirdPartQQBindButton.setVisibility(View.VISIBLE);
                thirdPartWeixinBindButton.setVisibility(View.VISIBLE);
                break;
            case WEIBO:
                thirdPartTypeTextView.setText("您的默认登录方式为微博");
                // For each third-party default the phone label is blanked. loadStatus will set it
                // again once the user info arrives.
                thirdPartPhoneTextView.setText("");
                thirdPartPhoneBindButton.setVisibility(View.VISIBLE);
                thirdPartWeiboBindButton.setVisibility(View.GONE);
                thirdPartQQBindButton.setVisibility(View.VISIBLE);
                thirdPartWeixinBindButton.setVisibility(View.VISIBLE);
                break;
            case QQ:
                thirdPartTypeTextView.setText("您的默认登录方式为QQ");
                thirdPartPhoneTextView.setText("");
                thirdPartPhoneBindButton.setVisibility(View.VISIBLE);
                thirdPartWeiboBindButton.setVisibility(View.VISIBLE);
                thirdPartQQBindButton.setVisibility(View.GONE);
                thirdPartWeixinBindButton.setVisibility(View.VISIBLE);
                break;
            case WEIXIN:
                thirdPartTypeTextView.setText("您的默认登录方式为微信");
                thirdPartPhoneTextView.setText("");
                thirdPartPhoneBindButton.setVisibility(View.VISIBLE);
                thirdPartWeiboBindButton.setVisibility(View.VISIBLE);
                thirdPartQQBindButton.setVisibility(View.VISIBLE);
                thirdPartWeixinBindButton.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onResume() {
        // The framework requires the super call before any other work in onResume.
        super.onResume();
        // Reloading on every resume makes the buttons reflect changes made on other screens, such
        // as after returning from the phone-binding route or the password reset activity.
        loadStatus();
    }

    void loadStatus() {
        // Shown before the request starts. Both onCompleted and onException dismiss it.
        progressDialog.show();
        User.selfInfo(this, true, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel object) {
                progressDialog.dismiss();
                // The number is kept for the phone unbind request. A null or empty value gives an
                // empty label, while a value such as 12345 shows as (12345).
                phoneNumber = object.getPhone();
                if (TextUtils.isEmpty(phoneNumber)) {
                    thirdPartPhoneTextView.setText("");
                } else {
                    thirdPartPhoneTextView.setText("(" + phoneNumber + ")");
                }

                // The phone label above comes from getPhone, while this button state comes from
                // hasBindPhone, so the two are set independently. The same flag-plus-style block
                // repeats for the other three methods below.
                if (object.hasBindPhone()) {
                    hasBindPhone = true;
                    thirdPartPhoneBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                    thirdPartPhoneBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                    thirdPartPhoneBindButton.setText("解绑");
                } else {
                    hasBindPhone = false;
                    thirdPartPhoneBindButton.setBackgroundResource(R.drawable.bind_button_default);
                    thirdPartPhoneBindButton.setTextColor(getResources().getColor(R.color.white));
                    thirdPartPhoneBindButton.setText("绑定");
                }

                if (object.hasBindQQ()) {
                    hasBindQQ = true;
                    thirdPartQQBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                    thirdPartQQBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                    thirdPartQQBindButton.setText("解绑");
                } else {
                    hasBindQQ = false;
                    thirdPartQQBindButton.setBackgroundResource(R.drawable.bind_button_default);
                    thirdPartQQBindButton.setTextColor(getResources().getColor(R.color.white));
                    thirdPartQQBindButton.setText("绑定");
                }

                if (object.hasBindWeibo()) {
                    hasBindWeibo = true;
                    thirdPartWeiboBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                    thirdPartWeiboBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                    thirdPartWeiboBindButton.setText("解绑");
                } else {
                    hasBindWeibo = false;
                    thirdPartWeiboBindButton.setBackgroundResource(R.drawable.bind_button_default);
                    thirdPartWeiboBindButton.setTextColor(getResources().getColor(R.color.white));
                    thirdPartWeiboBindButton.setText("绑定");
                }

                if (object.hasBindWeiXin()) {
                    hasBindWeiXin = true;
                    thirdPartWeixinBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                    thirdPartWeixinBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                    thirdPartWeixinBindButton.setText("解绑");
                } else {
                    hasBindWeiXin = false;
                    thirdPartWeixinBindButton.setBackgroundResource(R.drawable.bind_button_default);
                    thirdPartWeixinBindButton.setTextColor(getResources().getColor(R.color.white));
                    thirdPartWeixinBindButton.setText("绑定");
                }

            }

            @Override
            public void onException(ErrorType type, String error) {
                // On failure the flags and buttons keep their previous values, so the screen keeps
                // showing the last known state or the initial all-unbound state.
                progressDialog.dismiss();
                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
            }
        });
    }

    /**
     * Shared by all four buttons and the password row. Each branch is a separate if on the view
     * id, and a view has one id, so at most one branch runs per click.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.thirdPartPhoneBindButton) {
                // A bound phone asks for confirmation before unbinding. An unbound phone routes to
                // /phoneBind with no local change, and the onResume reload picks up the result
                // when the user comes back.
                if (hasBindPhone) {
                    final CommonCenterDialog commonCenterDialog = DialogFactory.createCommonCenterDialog(ThirdPartyBindActivity.this);
                    commonCenterDialog.setMessageText("是否解除绑定？");
                    commonCenterDialog.setLeftButtonText("取消");
                    commonCenterDialog.setRightButtonText("确定");
                    commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            progressDialog.show();
                            // Uses the phone number cached by loadStatus. The success path clears
                            // both the flag and the phone label.
                            PhoneAccount.unbind(getApplicationContext(), phoneNumber, new Callback<String>() {
                                @Override
                                public void onCompleted(String object) {
                                    hasBindPhone = false;
                                    thirdPartPhoneBindButton.setBackgroundResource(R.drawable.bind_button_default);
                                    thirdPartPhoneBindButton.setTextColor(getResources().getColor(R.color.white));
                                    thirdPartPhoneBindButton.setText("绑定");
                                    ToastUtil.shortToast("解除绑定成功");
                                    thirdPartPhoneTextView.setText("");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                    progressDialog.dismiss();
                                }
                            });
                            // The confirmation dialog closes as soon as the request starts rather
                            // than waiting for its result. The progress dialog covers the wait.
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.show();
                } else {
                    // Nothing is updated here. The new state is read by loadStatus when this
                    // activity resumes.
                    Router.getInstance().createRequest("/phoneBind").navigate(ThirdPartyBindActivity.this);
                }
            }
            if (v.getId() == R.id.thirdPartWeiboBindButton) {
                // Binding goes through a confirmation dialog with an extra content line.
                // Unbinding, in the else branch, starts right away on click.
                if (!hasBindWeibo) {
                    final CommonCenterDialog commonCenterDialog = DialogFactory.createCommonCenterDialog(ThirdPartyBindActivity.this);
                    commonCenterDialog.setMessageText("是否绑定新浪微博？");
                    commonCenterDialog.setLeftButtonText("取消");
                    commonCenterDialog.setContentTest("绑定成功后，会出现在你的资料里，并导入你的新浪微博好友。");
                    commonCenterDialog.setRightButtonText("确定");
                    commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity itself is passed as the context for the bind call. This
                            // branch does not show the progress dialog, yet both callbacks dismiss
                            // it, and dismissing a dialog that is not showing does nothing.
                            ThirdPartLogin.bind(ThirdPartyBindActivity.this, ThirdPartLogin.Type.WEIBO, new Callback<String>() {
                                @Override
                                public void onCompleted(String object) {
                                    hasBindWeibo = true;
                                    thirdPartWeiboBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                                    thirdPartWeiboBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                                    thirdPartWeiboBindButton.setText("解绑");
                                    ToastUtil.shortToast("绑定成功");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                    progressDialog.dismiss();
                                }
                            });
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.show();
                } else {
                    // Unbinds without asking first. On success, the flag and button go back to the
                    // unbound look.
                    ThirdPartLogin.unbind(ThirdPartyBindActivity.this, ThirdPartLogin.Type.WEIBO, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            hasBindWeibo = false;
                            thirdPartWeiboBindButton.setBackgroundResource(R.drawable.bind_button_default);
                            thirdPartWeiboBindButton.setTextColor(getResources().getColor(R.color.white));
                            thirdPartWeiboBindButton.setText("绑定");
                            ToastUtil.shortToast("解绑成功");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onException(ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            progressDialog.dismiss();
                        }
                    });
                }
            }

            if (v.getId() == R.id.thirdPartQQBindButton) {
                // The progress dialog is shown before the branch. Every path below therefore has
                // to dismiss it, including the missing-client toast.
                progressDialog.show();
                if (!hasBindQQ) {
                    // QQ has no confirmation dialog in either direction. Binding only starts if
                    // hasClient reports the client installed; otherwise a toast asks the user to
                    // install it.
                    if (ThirdPartLogin.hasClient(ThirdPartyBindActivity.this, ThirdPartLogin.Type.QQ)) {
                        ThirdPartLogin.bind(ThirdPartyBindActivity.this, ThirdPartLogin.Type.QQ, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                hasBindQQ = true;
                                thirdPartQQBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                                thirdPartQQBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                                thirdPartQQBindButton.setText("解绑");
                                ToastUtil.shortToast("绑定成功");
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onException(ErrorType type, String error) {
                                ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtil.shortToast("请先安装QQ客户端");
                        progressDialog.dismiss();
                    }
                } else {
                    // Unbinding passes the application context, unlike the bind call above, which
                    // passes the activity.
                    ThirdPartLogin.unbind(getApplicationContext(), ThirdPartLogin.Type.QQ, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            hasBindQQ = false;
                            thirdPartQQBindButton.setBackgroundResource(R.drawable.bind_button_default);
                            thirdPartQQBindButton.setTextColor(getResources().getColor(R.color.white));
                            thirdPartQQBindButton.setText("绑定");
                            ToastUtil.shortToast("解绑成功");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onException(ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            progressDialog.dismiss();
                        }
                    });
                }
            }

            if (v.getId() == R.id.thirdPartWeixinBindButton) {
                // Both directions for this method go through a confirmation dialog. Its right
                // button is labelled for binding or for confirming the unbind.
                if (!hasBindWeiXin) {
                    final CommonCenterDialog commonCenterDialog = DialogFactory.createCommonCenterDialog(ThirdPartyBindActivity.this);
                    commonCenterDialog.setMessageText("是否绑定微信？");
                    commonCenterDialog.setLeftButtonText("取消");
                    commonCenterDialog.setContentTest("绑定成功后，会出现在你的资料里，并导入你的微信好友。");
                    commonCenterDialog.setRightButtonText("绑定");
                    commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The client check runs only after the user confirms. If the client is
                            // missing, the toast shows and the dialog stays open, so the user must
                            // cancel it.
                            if (ThirdPartLogin.hasClient(ThirdPartyBindActivity.this, ThirdPartLogin.Type.WEIXIN)) {
                                ThirdPartLogin.bind(ThirdPartyBindActivity.this, ThirdPartLogin.Type.WEIXIN, new Callback<String>() {
                                    @Override
                                    public void onCompleted(String object) {
                                        hasBindWeiXin = true;
                                        thirdPartWeixinBindButton.setBackgroundResource(R.drawable.bind_button_checked);
                                        thirdPartWeixinBindButton.setTextColor(getResources().getColor(R.color.common_bule_button_default));
                                        thirdPartWeixinBindButton.setText("解绑");
                                        ToastUtil.shortToast("绑定成功");
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onException(ErrorType type, String error) {
                                        ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                        progressDialog.dismiss();
                                    }
                                });
                                // The dialog closes only when a bind call has actually been
                                // started.
                                commonCenterDialog.dismiss();
                            } else {
                                ToastUtil.shortToast("请先安装微信客户端");
                            }

                        }
                    });
                    commonCenterDialog.show();
                } else {
                    // The unbind confirmation has its own content line, which warns the user
                    // before removing the link.
                    final CommonCenterDialog commonCenterDialog = DialogFactory.createCommonCenterDialog(ThirdPartyBindActivity.this);
                    commonCenterDialog.setMessageText("解除绑定？");
                    commonCenterDialog.setLeftButtonText("取消");
                    commonCenterDialog.setContentTest("解除绑定后，你的微信好友将无法找到你，是否继续？");
                    commonCenterDialog.setRightButtonText("确定");
                    commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress dialog is not shown for this call, but both callbacks
                            // still dismiss it. The confirmation dialog closes right after the
                            // request starts.
                            ThirdPartLogin.unbind(getApplicationContext(), ThirdPartLogin.Type.WEIXIN, new Callback<String>() {
                                @Override
                                public void onCompleted(String object) {
                                    hasBindWeiXin = false;
                                    thirdPartWeixinBindButton.setBackgroundResource(R.drawable.bind_button_default);
                                    thirdPartWeixinBindButton.setTextColor(getResources().getColor(R.color.white));
                                    thirdPartWeixinBindButton.setText("绑定");
                                    ToastUtil.shortToast("解绑成功");
                                    progressDialog.dismiss();
                                }

                                @Override
                                public void onException(ErrorType type, String error) {
                                    ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                                    progressDialog.dismiss();
                                }
                            });
                            commonCenterDialog.dismiss();
                        }
                    });
                    commonCenterDialog.show();
                }
            }

            // Setting a password needs a bound phone. With one, the first reset step opens
            // directly. Without one, the user is routed to phone binding, and the reload on resume
            // refreshes hasBindPhone when they come back.
            if (v.getId() == R.id.thirdPartSetPasswordLinearLayout) {
                if (hasBindPhone) {
                    startActivity(new Intent(ThirdPartyBindActivity.this, ResetPasswordStepOneActivity.class));
                } else {
                    Router.getInstance().createRequest("/phoneBind").navigate(ThirdPartyBindActivity.this);
                }
            }

        }
    };

}
