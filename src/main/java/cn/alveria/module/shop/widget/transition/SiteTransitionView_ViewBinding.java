/*
 * Binds the twenty-six views of a SiteTransitionView and clears them again on unbind. These are
 * two background images, left and right containers, a centre dialog with title, avatar and site
 * name, a welcome line, and a question with three selections. The constructor assigns each field
 * from the source root by id. unbind sets every one to null and then clears target, so a second
 * call throws IllegalStateException.
 */
package cn.alveria.module.shop.widget.transition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class SiteTransitionView_ViewBinding<T extends SiteTransitionView> implements Unbinder {
  protected T target;

  public SiteTransitionView_ViewBinding(T target, View source) {
    this.target = target;

    target.leftBgView = Utils.findRequiredViewAsType(source, R.id.leftBg, "field 'leftBg'", ImageView.class);
    target.rightBgView = Utils.findRequiredViewAsType(source, R.id.rightBg, "field 'rightBg'", ImageView.class);
    // The containers are checked against LeftFrameLayout and RightFrameLayout from this package,
    // so the layout must declare those exact types or binding throws.
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.leftContainer, "field 'leftContainer'", LeftFrameLayout.class);
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.rightContainer, "field 'rightContainer'", RightFrameLayout.class);
    // Views bound with findRequiredView are stored as plain View and only need to exist; the typed
    // lookups also check the class.
    target.frontLayout = Utils.findRequiredView(source, R.id.frontLayout, "field 'frontLayout'");
    target.centerDialog = Utils.findRequiredView(source, R.id.centerDialog, "field 'centerDialog'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // The field bossAvatar is looked up by R.id.bossAvatar, but the error text names 'bossLogo',
    // so a failure here reports that name rather than the field's.
    target.bossAvatar = Utils.findRequiredViewAsType(source, R.id.bossAvatar, "field 'bossLogo'", ImageView.class);
    target.bossLogoLayout = Utils.findRequiredView(source, R.id.bossLogoLayout, "field 'bossLogoLayout'");
    target.siteNameView = Utils.findRequiredViewAsType(source, R.id.siteName, "field 'siteName'", TextView.class);
    target.siteNameLayout = Utils.findRequiredView(source, R.id.siteNameLayout, "field 'siteNameLayout'");
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.welcomeTopLine = Utils.findRequiredView(source, R.id.welcomeTopLine, "field 'welcomeTopLine'");
    target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.questionsLayout = Utils.findRequiredView(source, R.id.questionsLayout, "field 'questionsLayout'");
    target.questionsView = Utils.findRequiredViewAsType(source, R.id.questionsView, "field 'questionsView'", TextView.class);
    // Each of the three selections binds a title, a checkbox image and its row view in the same
    // order. Adding a fourth would need a matching trio both here and in unbind.
    target.selection1Title = Utils.findRequiredViewAsType(source, R.id.selection1_title, "field 'selection1Title'", TextView.class);
    target.selection1Checkbox = Utils.findRequiredViewAsType(source, R.id.selection1_checkbox, "field 'selection1Checkbox'", ImageView.class);
    target.selection1View = Utils.findRequiredView(source, R.id.selection1, "field 'selection1'");
    target.selection2Title = Utils.findRequiredViewAsType(source, R.id.selection2_title, "field 'selection2Title'", TextView.class);
    target.selection2Checkbox = Utils.findRequiredViewAsType(source, R.id.selection2_checkbox, "field 'selection2Checkbox'", ImageView.class);
    target.selection2View = Utils.findRequiredView(source, R.id.selection2, "field 'selection2'");
    target.selection3Title = Utils.findRequiredViewAsType(source, R.id.selection3_title, "field 'selection3Title'", TextView.class);
    target.selection3Checkbox = Utils.findRequiredViewAsType(source, R.id.selection3_checkbox, "field 'selection3Checkbox'", ImageView.class);
    target.selection3View = Utils.findRequiredView(source, R.id.selection3, "field 'selection3'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This null check is the only guard against unbinding twice; target is cleared last, after all
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound, leaving the target with no view
    // references once unbind returns.
    target.leftBgView = null;
    target.rightBgView = null;
    target.leftContainer = null;
    target.rightContainer = null;
    target.frontLayout = null;
    target.centerDialog = null;
    target.titleView = null;
    target.bossAvatar = null;
    target.bossLogoLayout = null;
    target.siteNameView = null;
    target.siteNameLayout = null;
    target.topLine = null;
    target.welcomeTopLine = null;
    target.welcomeView = null;
    target.bottomLayout = null;
    target.questionsLayout = null;
    target.questionsView = null;
    target.selection1Title = null;
    target.selection1Checkbox = null;
    target.selection1View = null;
    target.selection2Title = null;
    target.selection2Checkbox = null;
    target.selection2View = null;
    target.selection3Title = null;
    target.selection3Checkbox = null;
    target.selection3View = null;

    this.target = null;
  }
}
