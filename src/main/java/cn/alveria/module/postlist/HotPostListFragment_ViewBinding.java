/*
 * Binds HotPostListFragment's refreshView and postListView to their layout views by id and throws
 * if either is missing. It sets them to null on unbind; this class assigns the fields directly,
 * which is why they are not private.
 */
package cn.alveria.module.postlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class HotPostListFragment_ViewBinding<T extends HotPostListFragment> implements Unbinder {
  protected T target;

  public HotPostListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.postListView = Utils.findRequiredViewAsType(source, R.id.postListView, "field 'postListView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshView = null;
    target.postListView = null;

    this.target = null;
  }
}
