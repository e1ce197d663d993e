/*
 * Binds CompleteUserInfoFragment to its layout. Five required views are looked up and cast into
 * the fragment's fields, and clicks on the save button and the gender row are routed to
 * saveUserInfo and getUserGender. unbind clears those fields and listeners once; the fragment's
 * null checks on userNameView rely on that clearing.
 */
package cn.alveria.module.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class CompleteUserInfoFragment_ViewBinding<T extends CompleteUserInfoFragment> implements Unbinder {
  protected T target;

  private View viewSave;

  private View viewUserGenderLayout;

  public CompleteUserInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and type check. It throws if the id is missing or the
    // view is not an EditText.
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveView, "field 'saveView' and method 'saveUserInfo'");
    target.saveView = Utils.castView(view, R.id.saveView, "field 'saveView'", Button.class);
    // Only views that carry a listener get a private reference, so unbind can detach the listener
    // after the fragment fields are nulled.
    viewSave = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on save normally calls
    // saveUserInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveUserInfo();
      }
    });
    // These two text views are what isInputValid and the gender dialog read and write.
    target.textHintView = Utils.findRequiredViewAsType(source, R.id.textHintView, "field 'textHintView'", TextView.class);
    target.userGenderTextView = Utils.findRequiredViewAsType(source, R.id.userGenderTextView, "field 'userGenderTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userGenderLayout, "field 'userGenderLayout' and method 'getUserGender'");
    target.userGenderLayout = Utils.castView(view, R.id.userGenderLayout, "field 'userGenderLayout'", LinearLayout.class);
    viewUserGenderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getUserGender();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameView = null;
    target.saveView = null;
    target.textHintView = null;
    target.userGenderTextView = null;
    target.userGenderLayout = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewUserGenderLayout.setOnClickListener(null);
    viewUserGenderLayout = null;

    this.target = null;
  }
}
