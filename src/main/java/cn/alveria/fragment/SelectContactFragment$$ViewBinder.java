/*
 * Binds SelectContactFragment's two views from an inflated layout into its searchView and
 * contactsListView fields, and sets both back to null on unbind.
 */
package cn.alveria.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.alveria.R;

public class SelectContactFragment$$ViewBinder<T extends SelectContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout, so
    // binding stops at once rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.contactsListView, "field 'contactsListView'");
    target.contactsListView = finder.castView(view, R.id.contactsListView, "field 'contactsListView'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.contactsListView = null;
  }
}
