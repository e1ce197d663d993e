/*
 * Connects a RegisterActivity instance to its inflated layout: bind looks up each required view by
 * resource id in the source, stores most of them in the target's fields (casting where the field
 * is narrower than View), and attaches click listeners that forward to the target's handler
 * methods. unbind clears the same seven fields afterwards. The privacy agreement and phone login
 * views only carry a click handler and are never stored, so unbind has nothing to clear for them
 * and their listeners stay in place.
 */
package cn.alveria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alveria.R;

public class RegisterActivity$$ViewBinder<T extends cn.alveria.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails with the quoted description when the id is absent from the
        // source, so every id looked up here must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
        target.phoneView = finder.castView(view, R.id.phoneView, "field 'phoneView'");

        view = finder.findRequiredView(source, R.id.phoneClearView, "field 'phoneClearView' and method 'clearPhone'");
        target.phoneClearView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a rapid double
        // tap calls clearPhone once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhone();
            }
        });

        view = finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.passwordView, "field 'passwordView'");

        view = finder.findRequiredView(source, R.id.passwordClearView, "field 'passwordClearView' and method 'clearPassword'");
        target.passwordClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPassword();
            }
        });

        view = finder.findRequiredView(source, R.id.verfiyCodeView, "field 'verfiyCodeView'");
        target.verfiyCodeView = finder.castView(view, R.id.verfiyCodeView, "field 'verfiyCodeView'");

        view = finder.findRequiredView(source, R.id.getVerfiyCodeView, "field 'getVerfiyCodeView' and method 'getVerfiyCode'");
        // Unlike the clear and register views, this one is cast because the target field is a
        // Button; the same view object also receives the click listener below.
        target.getVerfiyCodeView = finder.castView(view, R.id.getVerfiyCodeView, "field 'getVerfiyCodeView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerfiyCode();
            }
        });

        view = finder.findRequiredView(source, R.id.registerView, "field 'registerView' and method 'registerByPhone'");
        target.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerByPhone();
            }
        });

        view = finder.findRequiredView(source, R.id.privacyAgreementView, "method 'showPrivacyAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPrivacyAgreement();
            }
        });

        view = finder.findRequiredView(source, R.id.loginByPhoneView, "method 'loginByPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginByPhone();
            }
        });
    }

    /**
     * Only the stored field references are cleared; the listeners set during bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.phoneView = null;
        target.phoneClearView = null;
        target.passwordView = null;
        target.passwordClearView = null;
        target.verfiyCodeView = null;
        target.getVerfiyCodeView = null;
        target.registerView = null;
    }
}
