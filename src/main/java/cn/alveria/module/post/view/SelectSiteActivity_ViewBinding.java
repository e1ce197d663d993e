/*
 * Binds seven views of SelectSiteActivity from source into its fields and sets them back to null
 * in unbind. Three lookups keep plain View fields: loadingView, noDataView and searchBackground.
 * The rest are cast-checked and throw if the view has another class.
 */
package cn.alveria.module.post.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBar;

public class SelectSiteActivity_ViewBinding<T extends SelectSiteActivity> implements Unbinder {
  protected T target;

  public SelectSiteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sitesListView, "field 'sitesListView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
    // The field is searchBackground but the id is searchBg. Renaming the layout id means changing
    // this line, not the field.
    target.searchBackground = Utils.findRequiredView(source, R.id.searchBg, "field 'searchBg'");
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.searchNoResultLayout, "field 'searchNoResultLayout'", LinearLayout.class);
    target.nearShopView = Utils.findRequiredViewAsType(source, R.id.nearShopView, "field 'nearShopView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingView = null;
    target.noDataView = null;
    target.searchBar = null;
    target.searchBackground = null;
    target.noResultLayout = null;
    target.nearShopView = null;

    this.target = null;
  }
}
