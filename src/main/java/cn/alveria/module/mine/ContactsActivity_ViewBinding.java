/*
 * Attaches the contacts screen's views to the activity's fields: a view pager with its title tabs,
 * a search bar inside an app bar, a search result list and an empty-state view. The constructor
 * looks up each one by id under the source view and casts it. unbind clears every field and the
 * target, and throws if it is called again.
 */
package cn.alveria.module.mine;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBar;

import com.aspsine.irecyclerview.IRecyclerView;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  public ContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.titleTabLayout = Utils.findRequiredViewAsType(source, R.id.titleTabLayout, "field 'titleTabLayout'", TabLayout.class);
    target.searchBarLayout = Utils.findRequiredViewAsType(source, R.id.searchBarLayout, "field 'searchBarLayout'", AppBarLayout.class);
    target.searchResultList = Utils.findRequiredViewAsType(source, R.id.searchResultList, "field 'searchResultList'", IRecyclerView.class);
    // Bound as a plain View with no type check, so any view with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so its absence shows the bindings were already
    // undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.titleTabLayout = null;
    target.searchBarLayout = null;
    target.searchResultList = null;
    target.emptyView = null;
    target.searchBar = null;

    this.target = null;
  }
}
