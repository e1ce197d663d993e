/*
 * Binds TopicListActivity's recyclerView, loadingView and networkErrorContainer to views in source
 * and clears them in unbind. The list is cast to IRecyclerView from com.aspsine.irecyclerview, so
 * the layout's topicListView must be an IRecyclerView.
 */
package cn.alveria.module.post.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class TopicListActivity_ViewBinding<T extends TopicListActivity> implements Unbinder {
  protected T target;

  public TopicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topicListView, "field 'topicListView'", IRecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // networkErrorContainer is found by the networkUnavailableView id. The quoted string only
    // labels the error thrown when that view is missing.
    target.networkErrorContainer = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.loadingView = null;
    target.networkErrorContainer = null;

    this.target = null;
  }
}
