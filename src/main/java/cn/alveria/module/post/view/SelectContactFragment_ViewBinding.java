/*
 * Binds SelectContactFragment's contactsList, searchBar and noResultLayout to views in source and
 * sets them to null in unbind. source must already contain all three ids, otherwise the first
 * missing one throws and the fields after it stay unset.
 */
package cn.alveria.module.post.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBar;

public class SelectContactFragment_ViewBinding<T extends SelectContactFragment> implements Unbinder {
  protected T target;

  public SelectContactFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.contactsList = Utils.findRequiredViewAsType(source, R.id.contactsListView, "field 'contactsListView'", RecyclerView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.searchNoResultLayout, "field 'searchNoResultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactsList = null;
    target.searchBar = null;
    target.noResultLayout = null;

    this.target = null;
  }
}
