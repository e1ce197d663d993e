/*
 * Finds the black-list screen's list, loading and empty views in the root view and stores them in
 * the activity's fields, then clears those fields on unbind; no click listeners are set.
 */
package cn.alveria.module.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  protected T target;

  public BlackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.blackListListView = Utils.findRequiredViewAsType(source, R.id.blackListListView, "field 'blackListListView'", ListView.class);
    target.blackListLoadingLayout = Utils.findRequiredView(source, R.id.blackListLoadingLayout, "field 'blackListLoadingLayout'");
    target.blackListEmptyLayout = Utils.findRequiredView(source, R.id.blackListEmptyLayout, "field 'blackListEmptyLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one sets target to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blackListListView = null;
    target.blackListLoadingLayout = null;
    target.blackListEmptyLayout = null;

    this.target = null;
  }
}
