/*
 * Fills an AbstractUserHomePageActivity's bound view fields from a source view and clears them
 * again. The constructor looks up each id, checking the type where the field is narrower than
 * View. unbind nulls every field and then its own target reference, so it can run only once.
 */
package cn.alveria.module.user.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

/**
 * The type parameter lets this binding serve any subclass of the activity.
 */
public class AbstractUserHomePageActivity_ViewBinding<T extends AbstractUserHomePageActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws an exception that
   * names the field.
   */
  public AbstractUserHomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'contentRecyclerView'", IRecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    target.userBlockedView = Utils.findRequiredView(source, R.id.userBlockedView, "field 'userBlockedView'");
    target.otherLayout = Utils.findRequiredView(source, R.id.otherLayout, "field 'otherLayout'");
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chatView, "field 'chatView'", LinearLayout.class);
    target.relationView = Utils.findRequiredViewAsType(source, R.id.relationView, "field 'relationView'", ImageView.class);
    target.relationTextView = Utils.findRequiredViewAsType(source, R.id.relationTextView, "field 'relationTextView'", TextView.class);
    target.relationLayout = Utils.findRequiredView(source, R.id.relationLayout, "field 'relationLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRecyclerView = null;
    target.loadingView = null;
    target.networkUnavailableView = null;
    target.userBlockedView = null;
    target.otherLayout = null;
    target.chatView = null;
    target.relationView = null;
    target.relationTextView = null;
    target.relationLayout = null;

    this.target = null;
  }
}
