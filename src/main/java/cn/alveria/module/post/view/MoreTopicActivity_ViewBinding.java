/*
 * Binds MoreTopicActivity's searchBox and topicList fields to views found in source by id, and
 * sets them back to null in unbind. Each lookup throws if the view is missing or has another
 * class, and the quoted string appears only in that error message.
 */
package cn.alveria.module.post.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.widget.search.SearchBox;

public class MoreTopicActivity_ViewBinding<T extends MoreTopicActivity> implements Unbinder {
  protected T target;

  public MoreTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'searchEtInput'", SearchBox.class);
    target.topicList = Utils.findRequiredViewAsType(source, R.id.topic_list_recyclerview, "field 'topicListRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBox = null;
    target.topicList = null;

    this.target = null;
  }
}
