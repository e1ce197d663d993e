/*
 * Fills five view fields of SelectChatFriendsActivity from source and sets them to null in unbind.
 * Field names and quoted strings differ, for example nearChatText versus 'nearChatTextView'. Only
 * the R.id value decides which view is found, and the string is used just in the error thrown when
 * that id is missing.
 */
package cn.alveria.module.post.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SelectChatFriendsActivity_ViewBinding<T extends SelectChatFriendsActivity> implements Unbinder {
  protected T target;

  public SelectChatFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nearChatText = Utils.findRequiredViewAsType(source, R.id.nearChatTextView, "field 'nearChatTextView'", TextView.class);
    target.friendsList = Utils.findRequiredViewAsType(source, R.id.chatFriendsListView, "field 'chatFriendsListView'", RecyclerView.class);
    target.selectFriendLayout = Utils.findRequiredViewAsType(source, R.id.myContactsLayout, "field 'myContactsLayout'", LinearLayout.class);
    // emptyLayout is stored as a plain View, so a view of any class with the listEmptyLayout id is
    // accepted.
    target.emptyLayout = Utils.findRequiredView(source, R.id.listEmptyLayout, "field 'listEmptyLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.nearChatText = null;
    target.friendsList = null;
    target.selectFriendLayout = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
