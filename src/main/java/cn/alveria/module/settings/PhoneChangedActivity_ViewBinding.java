/*
 * Binds the screen that shows the current phone number to its activity. It stores the phone text,
 * user name text, change button and toolbar in the activity's fields, and sends taps on the button
 * through a debounced listener to changePhone(); unbind() reverses both.
 */
package cn.alveria.module.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PhoneChangedActivity_ViewBinding<T extends PhoneChangedActivity> implements Unbinder {
  protected T target;

  private View changePhoneClickView;

  public PhoneChangedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field names differ from the IDs here: phoneView comes from R.id.phoneTextView and
    // userNameView from R.id.phoneBindUserName. The error text names the ID, not the field.
    view = Utils.findRequiredView(source, R.id.phoneTextView, "field 'phoneTextView'");
    target.phoneView = Utils.castView(view, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changePhoneButton, "field 'changePhoneButton' and method 'changePhone'");
    target.changePhoneButton = Utils.castView(view, R.id.changePhoneButton, "field 'changePhoneButton'", Button.class);
    changePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneBindUserName, "field 'phoneBindUserName'");
    target.userNameView = Utils.castView(view, R.id.phoneBindUserName, "field 'phoneBindUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind(), since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneView = null;
    target.changePhoneButton = null;
    target.userNameView = null;
    target.toolbar = null;

    // Removing the listener drops its captured reference to the activity.
    changePhoneClickView.setOnClickListener(null);
    changePhoneClickView = null;

    this.target = null;
  }
}
