/*
 * Finds the header's child views in a root view by resource id and stores each in the matching
 * field of the holder, then nulls those same fields on unbind. All lookups happen in the
 * constructor, so each id must exist in the source view. Unbind may run only once, and the
 * holder's view fields are null afterwards.
 */
package cn.alveria.module.user.widget.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.userhomepage.UserAvatarPagerView;

public class UserHomePageHeaderViewHolder_ViewBinding<T extends UserHomePageHeaderViewHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the holder; it is set to null afterwards, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  public UserHomePageHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the typed lookups also throw if the view is of
    // another class; the quoted text names the field in that error.
    target.userAvatarPagerView = Utils.findRequiredViewAsType(source, R.id.userAvatarPagerView, "field 'userAvatarPagerView'", UserAvatarPagerView.class);
    target.userAvatarCount = Utils.findRequiredViewAsType(source, R.id.userAvatarCount, "field 'userAvatarCount'", TextView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.userNameView, "field 'userNameView'", TextView.class);
    target.userSignView = Utils.findRequiredViewAsType(source, R.id.userSignView, "field 'userSignView'", TextView.class);
    target.genterView = Utils.findRequiredViewAsType(source, R.id.genterView, "field 'genterView'", ImageView.class);
    target.jobView = Utils.findRequiredViewAsType(source, R.id.jobView, "field 'jobView'", ImageView.class);
    // Bound as a plain View with no type check, as is homePageLabelView.
    target.starUserView = Utils.findRequiredView(source, R.id.starUserView, "field 'starUserView'");
    target.userLevelView = Utils.findRequiredViewAsType(source, R.id.userLevelView, "field 'userLevelView'", ImageView.class);
    target.followsCountView = Utils.findRequiredViewAsType(source, R.id.followsCountView, "field 'followsCountView'", TextView.class);
    target.fansCountView = Utils.findRequiredViewAsType(source, R.id.fansCountView, "field 'fansCountView'", TextView.class);
    target.footprintView = Utils.findRequiredViewAsType(source, R.id.footprintView, "field 'footprintView'", TextView.class);
    target.homePageLabelView = Utils.findRequiredView(source, R.id.homePageLabelView, "field 'homePageLabelView'");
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
    target.footprintView = null;
    target.homePageLabelView = null;

    this.target = null;
  }
}
