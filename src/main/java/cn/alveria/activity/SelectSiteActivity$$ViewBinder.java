/*
 * Binds the three view fields of SelectSiteActivity by id from a source and clears them again.
 * bind looks up each required view and casts only sitesListView to its RecyclerView field. A
 * missing id makes ButterKnife throw, naming the quoted field. unbind sets all three fields back
 * to null.
 */
package cn.alveria.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SelectSiteActivity$$ViewBinder<T extends SelectSiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sitesListView, "field 'sitesListView'");
    target.sitesListView = finder.castView(view, R.id.sitesListView, "field 'sitesListView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataView = view;
  }

  @Override public void unbind(T target) {
    target.sitesListView = null;
    target.loadingView = null;
    target.noDataView = null;
  }
}
