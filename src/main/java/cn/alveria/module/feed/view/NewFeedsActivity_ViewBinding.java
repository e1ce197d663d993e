/*
 * Binds a sliding tab strip and a view pager from the activity's view hierarchy into its fields,
 * and nulls them on unbind. The constructor must run first, and unbind works only once.
 */
package cn.alveria.module.feed.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.flyco.tablayout.SlidingTabLayout;

public class NewFeedsActivity_ViewBinding<T extends NewFeedsActivity> implements Unbinder {
  protected T target;

  public NewFeedsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", SlidingTabLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabView = null;
    target.container = null;

    this.target = null;
  }
}
