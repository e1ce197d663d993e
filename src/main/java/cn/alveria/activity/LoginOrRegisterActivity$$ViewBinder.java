/*
 * Binds the login screen's views and click handlers at runtime. bind looks up each view by id in
 * source; it stores the pager and the page indicator in the target's fields and gives four buttons
 * click listeners that call the target's matching login or signup method. unbind clears the two
 * stored fields again.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alveria.R;

public class LoginOrRegisterActivity$$ViewBinder<T extends LoginOrRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so a renamed id surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.loginOrRegisterViewPager, "field 'loginOrRegisterViewPager'");
    target.loginOrRegisterViewPager = finder.castView(view, R.id.loginOrRegisterViewPager, "field 'loginOrRegisterViewPager'");
    view = finder.findRequiredView(source, R.id.loginOrRegisterIndicator, "field 'loginOrRegisterIndicator'");
    target.loginOrRegisterIndicator = finder.castView(view, R.id.loginOrRegisterIndicator, "field 'loginOrRegisterIndicator'");
    view = finder.findRequiredView(source, R.id.loginByWeiBoView, "method 'loginByWeiBo'");
    // The debouncing listener drops a quick repeated click, so a double tap does not start the
    // same login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginByWeiBo();
      }
    });
    view = finder.findRequiredView(source, R.id.loginByWeiXinView, "method 'loginByWeiXin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginByWeiXin();
      }
    });
    view = finder.findRequiredView(source, R.id.loginByPhoneView, "method 'loginByPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loginByPhone();
      }
    });
    // The same view variable is reused for each lookup; each listener captures only target, not
    // the view.
    view = finder.findRequiredView(source, R.id.signupByPhoneView, "method 'signupByPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.signupByPhone();
      }
    });
  }

  /**
   * Only the two fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.loginOrRegisterViewPager = null;
    target.loginOrRegisterIndicator = null;
  }
}
