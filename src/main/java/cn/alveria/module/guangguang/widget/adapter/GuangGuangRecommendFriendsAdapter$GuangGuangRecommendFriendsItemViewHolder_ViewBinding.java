/*
 * Connects the recommended-friend item holder's avatar, name and signature fields to views found
 * by id in the item view, and clears them on unbind. ButterKnife.bind in the holder's constructor
 * runs this with itemView as the source.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangRecommendFriendsAdapter$GuangGuangRecommendFriendsItemViewHolder_ViewBinding<T extends GuangGuangRecommendFriendsAdapter.GuangGuangRecommendFriendsItemViewHolder> implements Unbinder {
  protected T target;

  public GuangGuangRecommendFriendsAdapter$GuangGuangRecommendFriendsItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // findRequiredViewAsType also checks that each view has the given class before assigning it.
    target.userAvatarView = Utils.findRequiredViewAsType(source, R.id.userAvatarView, "field 'userAvatarView'", ImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.userSignatureView = Utils.findRequiredViewAsType(source, R.id.userSignatureView, "field 'userSignatureView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatarView = null;
    target.userNameView = null;
    target.userSignatureView = null;

    this.target = null;
  }
}
