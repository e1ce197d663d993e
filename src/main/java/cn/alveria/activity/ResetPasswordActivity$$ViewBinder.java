/*
 * Connects the views of ResetPasswordActivity's layout to its fields and click handlers when
 * ButterKnife.bind(this) runs on the activity, and clears those fields again in unbind. bind looks
 * up each id in the source and stores the view, cast to EditText or Button where the field needs
 * it. It also gives four of the views a click listener that calls back into the target activity.
 */
package cn.alveria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alveria.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * with the description string that names the missing field and method, instead of leaving a null
   * field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phoneView, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.phoneClearView, "field 'phoneClearView' and method 'clearPhone'");
    target.phoneClearView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still being handled, so a fast double tap runs clearPhone once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.passwordClearView, "field 'passwordClearView' and method 'clearPassword'");
    target.passwordClearView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.verfiyCodeView, "field 'verfiyCodeView'");
    target.verfiyCodeView = finder.castView(view, R.id.verfiyCodeView, "field 'verfiyCodeView'");
    view = finder.findRequiredView(source, R.id.getVerfiyCodeView, "field 'getVerfiyCodeView' and method 'getVerfiyCode'");
    target.getVerfiyCodeView = finder.castView(view, R.id.getVerfiyCodeView, "field 'getVerfiyCodeView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.getVerfiyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.resetPasswordView, "field 'resetPasswordView' and method 'resetPassword'");
    target.resetPasswordView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.resetPassword();
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phoneView = null;
    target.phoneClearView = null;
    target.passwordView = null;
    target.passwordClearView = null;
    target.verfiyCodeView = null;
    target.getVerfiyCodeView = null;
    target.resetPasswordView = null;
  }
}
