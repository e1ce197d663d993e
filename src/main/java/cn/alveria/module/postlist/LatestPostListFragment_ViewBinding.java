/*
 * Binds LatestPostListFragment's refreshView and postListView to their views by id and throws if
 * either is missing from the layout. It sets them to null on unbind; these direct field writes are
 * why those fields are not private.
 */
package cn.alveria.module.postlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class LatestPostListFragment_ViewBinding<T extends LatestPostListFragment> implements Unbinder {
  protected T target;

  public LatestPostListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.postListView = Utils.findRequiredViewAsType(source, R.id.postListView, "field 'postListView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshView = null;
    target.postListView = null;

    this.target = null;
  }
}
