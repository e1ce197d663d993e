/*
 * Wires the phone-binding screen to its activity through ButterKnife. The constructor finds each
 * view by ID in the root view, casts it into the activity's field, and attaches debounced click
 * handlers that call the activity's clear, request-code, bind and privacy-agreement methods. Every
 * view that gets a listener is also kept in a private field so unbind() can detach it. unbind()
 * must run after the constructor and only once: it clears the activity's fields, removes each
 * listener and finally drops target.
 */
package cn.alveria.module.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
  protected T target;

  /**
   * These views hold click listeners. They are kept here so unbind() can remove each listener
   * after the activity's own fields have been nulled.
   */
  private View clearPhoneBindView;

  private View clearBindCodeView;

  private View getBindVerifyCodeClickView;

  private View phoneBindClickView;

  private View privacyAgreementClickView;

  /**
   * If an ID is missing, findRequiredView throws IllegalStateException, and castView does the same
   * for a view of the wrong class. The message names the field or method from the description
   * string, so the layout must hold all nine field views plus the privacy agreement view.
   */
  public PhoneBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phoneBindUserName, "field 'phoneBindUserName'");
    target.phoneBindUserName = Utils.castView(view, R.id.phoneBindUserName, "field 'phoneBindUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneBindView, "field 'phoneBindView'");
    target.phoneBindView = Utils.castView(view, R.id.phoneBindView, "field 'phoneBindView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phoneBindClearView, "field 'phoneBindClearView' and method 'clearPhoneBind'");
    target.phoneBindClearView = Utils.castView(view, R.id.phoneBindClearView, "field 'phoneBindClearView'", FrameLayout.class);
    clearPhoneBindView = view;
    // The debouncing listener skips a click that arrives before it re-enables itself with a post
    // to the main thread. A fast double tap therefore calls clearPhoneBind() once, and a tap on
    // another debounced view in that window is skipped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPhoneBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindVerifyCodeView, "field 'bindVerifyCodeView'");
    target.bindVerifyCodeView = Utils.castView(view, R.id.bindVerifyCodeView, "field 'bindVerifyCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verifyCodeClearView, "field 'verifyCodeClearView' and method 'clearBindCode'");
    target.verifyCodeClearView = Utils.castView(view, R.id.verifyCodeClearView, "field 'verifyCodeClearView'", FrameLayout.class);
    clearBindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearBindCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.getBindVerifyCodeView, "field 'getBindVerifyCodeView' and method 'getBindVerifyCode'");
    target.getBindVerifyCodeView = Utils.castView(view, R.id.getBindVerifyCodeView, "field 'getBindVerifyCodeView'", TextView.class);
    getBindVerifyCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBindVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneBindButton, "field 'phoneBindButton' and method 'phoneBind'");
    target.phoneBindButton = Utils.castView(view, R.id.phoneBindButton, "field 'phoneBindButton'", Button.class);
    phoneBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.bindAgreementLayout, "field 'bindAgreementLayout'");
    target.bindAgreementLayout = Utils.castView(view, R.id.bindAgreementLayout, "field 'bindAgreementLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view has no activity field and is looked up only to attach its click handler, so the
    // private field below is its only reference for unbind().
    view = Utils.findRequiredView(source, R.id.bindPrivacyAgreementView, "method 'showPrivacyAgreement'");
    privacyAgreementClickView = view;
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
    // Calling unbind() twice fails here, because the first call nulls target last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneBindUserName = null;
    target.phoneBindView = null;
    target.phoneBindClearView = null;
    target.bindVerifyCodeView = null;
    target.verifyCodeClearView = null;
    target.getBindVerifyCodeView = null;
    target.phoneBindButton = null;
    target.bindAgreementLayout = null;
    target.toolbar = null;

    // The anonymous listeners capture target. Removing them stops these views from holding on to
    // the activity after unbind().
    clearPhoneBindView.setOnClickListener(null);
    clearPhoneBindView = null;
    clearBindCodeView.setOnClickListener(null);
    clearBindCodeView = null;
    getBindVerifyCodeClickView.setOnClickListener(null);
    getBindVerifyCodeClickView = null;
    phoneBindClickView.setOnClickListener(null);
    phoneBindClickView = null;
    privacyAgreementClickView.setOnClickListener(null);
    privacyAgreementClickView = null;

    this.target = null;
  }
}
