/*
 * Binds the login screen's views into LoginActivity's fields and routes their clicks to its
 * handlers. The views cover phone login, verify codes, two third-party buttons, a phone-binding
 * form, the completion pager and privacy links. The constructor throws if any listed id is missing
 * from source or has the wrong type, so the layout must contain every one of them. unbind nulls
 * each activity field, detaches each listener through the private view references and may run only
 * once.
 */
package cn.alveria.module.login.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.login.util.NoScrollViewPager;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * One private reference per clickable view, kept so unbind can still detach its listener after
   * the activity fields are nulled. The two privacy views have no activity field at all.
   */
  private View viewPhoneClear;

  private View viewPasswordClear;

  private View viewLogin;

  private View viewLoginByWeiBo;

  private View viewLoginByWeiXin;

  private View viewGetVerifyCode;

  private View viewPhoneBindClear;

  private View viewVerifyCodeClear;

  private View viewGetBindVerifyCode;

  private View viewPhoneBindButton;

  private View viewPrivacyAgreement;

  private View viewBindPrivacyAgreement;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views without a handler are only looked up and cast; they get no listener and no private
    // reference.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.bgVideoView = Utils.findRequiredViewAsType(source, R.id.bgVideoView, "field 'bgVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.phoneClearView, "field 'phoneClearView' and method 'clearPhone'");
    // Assigned without a cast, so the activity field is a plain View. The same holds for
    // passwordClearView, loginView, nothingView and clickView.
    target.phoneClearView = view;
    viewPhoneClear = view;
    // Each clickable view gets its own debouncing listener that forwards to one activity method;
    // rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhone();
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCodeView, "field 'verifyCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passwordClearView, "field 'passwordClearView' and method 'clearPassword'");
    target.passwordClearView = view;
    viewPasswordClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginView, "field 'loginView' and method 'loginByPhone'");
    target.loginView = view;
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginByPhone();
      }
    });
    // The two third-party buttons share onClick and pass the clicked view, so the activity must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.loginByWeiBoView, "field 'loginByWeiBoView' and method 'onClick'");
    target.loginByWeiBoView = Utils.castView(view, R.id.loginByWeiBoView, "field 'loginByWeiBoView'", LinearLayout.class);
    viewLoginByWeiBo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginByWeiXinView, "field 'loginByWeiXinView' and method 'onClick'");
    target.loginByWeiXinView = Utils.castView(view, R.id.loginByWeiXinView, "field 'loginByWeiXinView'", LinearLayout.class);
    viewLoginByWeiXin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for the activity's own use only; no click is wired here.
    target.nothingView = Utils.findRequiredView(source, R.id.nothingView, "field 'nothingView'");
    // Verify-code trigger for the login form. The binding form has its own trigger and its own
    // handler further down.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeView, "field 'getVerifyCodeView' and method 'getVerifyCode'");
    target.getVerifyCodeView = Utils.castView(view, R.id.getVerifyCodeView, "field 'getVerifyCodeView'", TextView.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    // The agreement rows are bound as LinearLayouts without listeners; clicks for the privacy text
    // come only from the two privacy views bound at the end.
    target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.agreementLayout, "field 'agreementLayout'", LinearLayout.class);
    target.loginlogo = Utils.findRequiredViewAsType(source, R.id.loginlogo, "field 'loginlogo'", ImageView.class);
    target.loginLayoutlogo = Utils.findRequiredViewAsType(source, R.id.loginLayoutlogo, "field 'loginLayoutlogo'", LinearLayout.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    // Bound as NoScrollViewPager, the same type that CompleteUserAvatarFragment.setViewPager
    // takes.
    target.completeUserInfoViewPager = Utils.findRequiredViewAsType(source, R.id.completeUserInfoViewPager, "field 'completeUserInfoViewPager'", NoScrollViewPager.class);
    target.completeUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.completeUserInfoLayout, "field 'completeUserInfoLayout'", LinearLayout.class);
    target.clickView = Utils.findRequiredView(source, R.id.clickView, "field 'clickView'");
    target.backImageLayout = Utils.findRequiredViewAsType(source, R.id.backImageLayout, "field 'backImageLayout'", LinearLayout.class);
    target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.editTextLayout, "field 'editTextLayout'", LinearLayout.class);
    target.phoneLoginButton = Utils.findRequiredViewAsType(source, R.id.phoneLoginButton, "field 'phoneLoginButton'", Button.class);
    target.phoneBindUserName = Utils.findRequiredViewAsType(source, R.id.phoneBindUserName, "field 'phoneBindUserName'", TextView.class);
    target.phoneBindView = Utils.findRequiredViewAsType(source, R.id.phoneBindView, "field 'phoneBindView'", EditText.class);
    // The clear buttons of the binding form are cast to FrameLayout, unlike the login form's clear
    // views, which stay plain Views.
    view = Utils.findRequiredView(source, R.id.phoneBindClearView, "field 'phoneBindClearView' and method 'clearPhoneBind'");
    target.phoneBindClearView = Utils.castView(view, R.id.phoneBindClearView, "field 'phoneBindClearView'", FrameLayout.class);
    viewPhoneBindClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneBind();
      }
    });
    // The binding form's code field is separate from the login form's verifyCodeView, so each form
    // keeps its own input.
    target.bindVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.bindVerifyCodeView, "field 'bindVerifyCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verifyCodeClearView, "field 'verifyCodeClearView' and method 'clearBindCode'");
    target.verifyCodeClearView = Utils.castView(view, R.id.verifyCodeClearView, "field 'verifyCodeClearView'", FrameLayout.class);
    viewVerifyCodeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearBindCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.getBindVerifyCodeView, "field 'getBindVerifyCodeView' and method 'getBindVerifyCode'");
    target.getBindVerifyCodeView = Utils.castView(view, R.id.getBindVerifyCodeView, "field 'getBindVerifyCodeView'", TextView.class);
    viewGetBindVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBindVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneBindButton, "field 'phoneBindButton' and method 'phoneBind'");
    target.phoneBindButton = Utils.castView(view, R.id.phoneBindButton, "field 'phoneBindButton'", Button.class);
    viewPhoneBindButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneBind();
      }
    });
    target.bindAgreementLayout = Utils.findRequiredViewAsType(source, R.id.bindAgreementLayout, "field 'bindAgreementLayout'", LinearLayout.class);
    target.phoneBindLayout = Utils.findRequiredViewAsType(source, R.id.phoneBindLayout, "field 'phoneBindLayout'", LinearLayout.class);
    // Bound only for its click. The message names just the method, because there is no field.
    view = Utils.findRequiredView(source, R.id.privacyAgreementView, "method 'showPrivacyAgreement'");
    viewPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacyAgreement();
      }
    });
    // A second view routed to the same showPrivacyAgreement handler, so either privacy link opens
    // it.
    view = Utils.findRequiredView(source, R.id.bindPrivacyAgreementView, "method 'showPrivacyAgreement'");
    viewBindPrivacyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacyAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Activity fields are nulled first; after this, any activity code that reads them sees null.
    target.phoneView = null;
    target.bgVideoView = null;
    target.phoneClearView = null;
    target.verifyCodeView = null;
    target.passwordClearView = null;
    target.loginView = null;
    target.loginByWeiBoView = null;
    target.loginByWeiXinView = null;
    target.nothingView = null;
    target.getVerifyCodeView = null;
    target.agreementLayout = null;
    target.loginlogo = null;
    target.loginLayoutlogo = null;
    target.sliding_tabs = null;
    target.completeUserInfoViewPager = null;
    target.completeUserInfoLayout = null;
    target.clickView = null;
    target.backImageLayout = null;
    target.editTextLayout = null;
    target.phoneLoginButton = null;
    target.phoneBindUserName = null;
    target.phoneBindView = null;
    target.phoneBindClearView = null;
    target.bindVerifyCodeView = null;
    target.verifyCodeClearView = null;
    target.getBindVerifyCodeView = null;
    target.phoneBindButton = null;
    target.bindAgreementLayout = null;
    target.phoneBindLayout = null;

    // Listeners are removed through the private references, because the activity fields are
    // already null. Each setOnClickListener(null) also drops the view's hold on a listener that
    // captures the activity.
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewPasswordClear.setOnClickListener(null);
    viewPasswordClear = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginByWeiBo.setOnClickListener(null);
    viewLoginByWeiBo = null;
    viewLoginByWeiXin.setOnClickListener(null);
    viewLoginByWeiXin = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewPhoneBindClear.setOnClickListener(null);
    viewPhoneBindClear = null;
    viewVerifyCodeClear.setOnClickListener(null);
    viewVerifyCodeClear = null;
    viewGetBindVerifyCode.setOnClickListener(null);
    viewGetBindVerifyCode = null;
    viewPhoneBindButton.setOnClickListener(null);
    viewPhoneBindButton = null;
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
    viewBindPrivacyAgreement.setOnClickListener(null);
    viewBindPrivacyAgreement = null;

    // Clearing target last is what makes a second unbind throw at the check above.
    this.target = null;
  }
}
