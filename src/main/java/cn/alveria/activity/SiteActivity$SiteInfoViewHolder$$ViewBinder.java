/*
 * Connects a site info holder to its views and click handlers. bind looks up each required id
 * under the source, casting only where the target field is a typed widget, and attaches click
 * listeners that call the holder's enterSite and showSiteUsers methods. unbind drops every view
 * reference again.
 */
package cn.alveria.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alveria.R;

public class SiteActivity$SiteInfoViewHolder$$ViewBinder<T extends SiteActivity.SiteInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.siteLogo, "field 'siteLogo'");
    target.siteLogo = finder.castView(view, R.id.siteLogo, "field 'siteLogo'");
    view = finder.findRequiredView(source, R.id.siteLogoEmpty, "field 'siteLogoEmpty'");
    // Containers and placeholders are plain View fields, so siteLogoEmpty, siteAddrLayout,
    // siteTelLayout, siteEnter, siteUsersLayout and siteUsersEmpty are stored without a cast.
    target.siteLogoEmpty = view;
    view = finder.findRequiredView(source, R.id.siteName, "field 'siteName'");
    target.siteName = finder.castView(view, R.id.siteName, "field 'siteName'");
    view = finder.findRequiredView(source, R.id.sitePrice, "field 'sitePrice'");
    target.sitePrice = finder.castView(view, R.id.sitePrice, "field 'sitePrice'");
    view = finder.findRequiredView(source, R.id.siteAddrLayout, "field 'siteAddrLayout'");
    target.siteAddrLayout = view;
    view = finder.findRequiredView(source, R.id.siteAddr, "field 'siteAddr'");
    target.siteAddr = finder.castView(view, R.id.siteAddr, "field 'siteAddr'");
    view = finder.findRequiredView(source, R.id.siteTelLayout, "field 'siteTelLayout'");
    target.siteTelLayout = view;
    view = finder.findRequiredView(source, R.id.siteTel, "field 'siteTel'");
    target.siteTel = finder.castView(view, R.id.siteTel, "field 'siteTel'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener; the text appears in the failure raised when the id is absent.
    view = finder.findRequiredView(source, R.id.siteEnter, "field 'siteEnter' and method 'enterSite'");
    target.siteEnter = view;
    // The debouncing listener ignores repeat clicks until the main thread has re-enabled it, so a
    // quick double tap reaches enterSite once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.enterSite();
        }
      });
    view = finder.findRequiredView(source, R.id.siteUsersLayout, "field 'siteUsersLayout' and method 'showSiteUsers'");
    target.siteUsersLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showSiteUsers();
        }
      });
    view = finder.findRequiredView(source, R.id.siteUserCount, "field 'siteUserCount'");
    target.siteUserCount = finder.castView(view, R.id.siteUserCount, "field 'siteUserCount'");
    view = finder.findRequiredView(source, R.id.siteUsers, "field 'siteUsers'");
    target.siteUsers = finder.castView(view, R.id.siteUsers, "field 'siteUsers'");
    view = finder.findRequiredView(source, R.id.siteUsersEmpty, "field 'siteUsersEmpty'");
    target.siteUsersEmpty = view;
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.siteLogo = null;
    target.siteLogoEmpty = null;
    target.siteName = null;
    target.sitePrice = null;
    target.siteAddrLayout = null;
    target.siteAddr = null;
    target.siteTelLayout = null;
    target.siteTel = null;
    target.siteEnter = null;
    target.siteUsersLayout = null;
    target.siteUserCount = null;
    target.siteUsers = null;
    target.siteUsersEmpty = null;
  }
}
