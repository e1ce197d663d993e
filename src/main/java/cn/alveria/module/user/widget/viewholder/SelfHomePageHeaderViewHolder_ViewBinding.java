/*
 * Assigns the ten view fields of a SelfHomePageHeaderViewHolder from a source view by resource id
 * and nulls them again on unbind. The constructor stores the target before the lookups; unbind
 * throws IllegalStateException when target is already null, clears every field, then drops the
 * target, so each binding can be unbound once.
 */
package cn.alveria.module.user.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.userhomepage.UserAvatarPagerView;

public class SelfHomePageHeaderViewHolder_ViewBinding<T extends SelfHomePageHeaderViewHolder> implements Unbinder {
  protected T target;

  public SelfHomePageHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups use findRequiredViewAsType with the field's class, e.g. the custom
    // UserAvatarPagerView; starUserView is a plain View and uses findRequiredView. The quoted
    // names label the field in the error for a missing or wrongly typed view.
    target.userAvatarPagerView = Utils.findRequiredViewAsType(source, R.id.userAvatarPagerView, "field 'userAvatarPagerView'", UserAvatarPagerView.class);
    target.userAvatarCount = Utils.findRequiredViewAsType(source, R.id.userAvatarCount, "field 'userAvatarCount'", TextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.userSignView = Utils.findRequiredViewAsType(source, R.id.userSignView, "field 'userSignView'", TextView.class);
    target.genterView = Utils.findRequiredViewAsType(source, R.id.genterView, "field 'genterView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.jobView, "field 'jobView'", ImageView.class);
    target.starUserView = Utils.findRequiredView(source, R.id.starUserView, "field 'starUserView'");
    target.userLevelView = Utils.findRequiredViewAsType(source, R.id.userLevelView, "field 'userLevelView'", ImageView.class);
    target.followsCountView = Utils.findRequiredViewAsType(source, R.id.followsCountView, "field 'followsCountView'", TextView.class);
    target.fansCountView = Utils.findRequiredViewAsType(source, R.id.fansCountView, "field 'fansCountView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatarPagerView = null;
    target.userAvatarCount = null;
    target.userNameView = null;
    target.userSignView = null;
    target.genterView = null;
    target.jobView = null;
    target.starUserView = null;
    target.userLevelView = null;
    target.followsCountView = null;
    target.fansCountView = null;

    // Clearing target last makes a repeated unbind fail the null check.
    this.target = null;
  }
}
