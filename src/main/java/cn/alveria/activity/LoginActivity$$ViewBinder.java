/*
 * Binds a LoginActivity to its inflated layout by id through the Finder. bind stores six views in
 * the activity's fields and attaches debounced click handlers to six views, so each tap calls one
 * activity method. Two of those views are only clickable and get no field. unbind later clears the
 * six fields.
 */
package cn.alveria.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alveria.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not in the layout. The description string names the
   * field or method in that error, so each lookup's text must match what it binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not this variable.
    View view;
    view = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.phoneView, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.phoneClearView, "field 'phoneClearView' and method 'clearPhone'");
    target.phoneClearView = view;
    // DebouncingOnClickListener ignores a click that arrives while another such click is still
    // being handled. A quick double tap therefore calls clearPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clearPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.passwordClearView, "field 'passwordClearView' and method 'clearPassword'");
    target.passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clearPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.loginView, "field 'loginView' and method 'loginByPhone'");
    target.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.loginByPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPasswordTopView, "field 'forgetPasswordTopView' and method 'forgetPassword'");
    target.forgetPasswordTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.forgetPassword();
      }
    });
    // Only the click handler is bound here; the activity keeps no field for this view.
    view = finder.findRequiredView(source, R.id.singinByPhoneView, "method 'singinByPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.singinByPhone();
      }
    });
    // This second view routes to the same forgetPassword method as forgetPasswordTopView.
    view = finder.findRequiredView(source, R.id.forgetPasswordBottomView, "method 'forgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.forgetPassword();
      }
    });
  }

  /**
   * Only the six bound fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.phoneView = null;
    target.phoneClearView = null;
    target.passwordView = null;
    target.passwordClearView = null;
    target.loginView = null;
    target.forgetPasswordTopView = null;
  }
}
