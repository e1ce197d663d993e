/*
 * Binds six PhotoWallActivity fields to views in the given source by id and sets all of them to
 * null on unbind; they stay null until they are bound again.
 */
package cn.alveria.module.postlist;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;

public class PhotoWallActivity_ViewBinding<T extends PhotoWallActivity> implements Unbinder {
  protected T target;

  public PhotoWallActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, and the typed lookups also throw when the view has
    // a different class; the quoted name appears in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Kept as a plain View, so no type check is made.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    target.sendPostView = Utils.findRequiredViewAsType(source, R.id.sendPostView, "field 'sendPostView'", LinearLayout.class);
    // The field is viewPager, but the id and the error label use postListPagerView.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.postListPagerView, "field 'postListPagerView'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsView, "field 'tabsView'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.loadingView = null;
    target.networkUnavailableView = null;
    target.sendPostView = null;
    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
