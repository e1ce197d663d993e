/*
 * Connects the contacts fragment to its layout: a swipe refresh container, the contacts list, and
 * loading and network-unavailable views, each found by id under the source view. unbind sets these
 * fields to null and clears the target, so a second call throws.
 */
package cn.alveria.module.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class ContactsFragment_ViewBinding<T extends ContactsFragment> implements Unbinder {
  protected T target;

  public ContactsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.contactsView = Utils.findRequiredViewAsType(source, R.id.contactsView, "field 'contactsView'", IRecyclerView.class);
    // The loading and network-unavailable views are bound as plain Views, so any view type with
    // these ids is accepted.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshView = null;
    target.contactsView = null;
    target.loadingView = null;
    target.networkUnavailableView = null;

    this.target = null;
  }
}
