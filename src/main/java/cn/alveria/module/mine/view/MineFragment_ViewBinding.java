/*
 * Connects a fragment's layout to its fields and click handlers, and later releases them. The
 * constructor looks up each required view in the given root and assigns most of them to fields on
 * the target. It also attaches debouncing click listeners to eight views, each of which forwards
 * to a method on the target; the top bar and the scroll-to-top view both call the same scrollToTop
 * method. References to the clickable views are kept in this object so unbind can detach their
 * listeners. unbind may run only once per instance.
 */
package cn.alveria.module.mine.view;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.user.widget.UserAvatarView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; the constructor sets it and unbind nulls it, and unbind relies on
   * that null to detect a second call.
   */
  protected T target;

  /**
   * Each private View field below holds a clickable view only so unbind can remove its listener.
   * The follows, fans, collections and QR code views have no field on the target at all.
   */
  private View topBarLayoutView;

  private View showSettingsView;

  private View userAvatarView;

  private View scrollToTopView;

  private View followsView;

  private View fansView;

  private View collectView;

  private View myQRCodeView;

  /**
   * Every lookup goes through a required-view helper. If the layout lacks one of these ids, or
   * holds a view of a different class than requested, construction fails here with an exception
   * naming the quoted field or method, rather than leaving a null to fail later.
   */
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SmartRefreshLayout.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.headerBackground = Utils.findRequiredViewAsType(source, R.id.headerBackground, "field 'headerBackground'", ImageView.class);
    // One lookup serves both the field and the method binding: the same view is stored on the
    // target, kept here for unbind, and given a click listener.
    view = Utils.findRequiredView(source, R.id.topBarLayout, "field 'topBarLayout' and method 'scrollToTop'");
    target.topBarLayout = view;
    topBarLayoutView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap runs scrollToTop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToTop();
      }
    });
    target.topBarDivider = Utils.findRequiredView(source, R.id.topBarDivider, "field 'topBarDivider'");
    view = Utils.findRequiredView(source, R.id.showSettings, "field 'showSettings' and method 'showSettingsPage'");
    // castView checks the view already found against ImageView, while the untyped reference is the
    // one kept for removing the listener.
    target.showSettings = Utils.castView(view, R.id.showSettings, "field 'showSettings'", ImageView.class);
    showSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSettingsPage();
      }
    });
    target.userAvatarTop = Utils.findRequiredViewAsType(source, R.id.userAvatarTop, "field 'userAvatarTop'", UserAvatarView.class);
    target.userNameTop = Utils.findRequiredViewAsType(source, R.id.userNameTop, "field 'userNameTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userAvatar, "field 'userAvatar' and method 'showUserEditPage'");
    target.userAvatar = Utils.castView(view, R.id.userAvatar, "field 'userAvatar'", UserAvatarView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserEditPage();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userSignature = Utils.findRequiredViewAsType(source, R.id.userSignature, "field 'userSignature'", TextView.class);
    target.followsCount = Utils.findRequiredViewAsType(source, R.id.followsCount, "field 'followsCount'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.fansCount, "field 'fansCount'", TextView.class);
    target.collectCount = Utils.findRequiredViewAsType(source, R.id.collectCount, "field 'collectCount'", TextView.class);
    // This is a second route to scrollToTop alongside the top bar; both listeners end in the same
    // target method.
    view = Utils.findRequiredView(source, R.id.scrollToTop, "field 'scrollToTop' and method 'scrollToTop'");
    target.scrollToTop = view;
    scrollToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToTop();
      }
    });
    target.userLevelView = Utils.findRequiredViewAsType(source, R.id.userLevelView, "field 'userLevelView'", ImageView.class);
    // Only a method is bound here, so this view is never written to the target and is reachable
    // only through followsView.
    view = Utils.findRequiredView(source, R.id.followsView, "method 'showFollowPage'");
    followsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFollowPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fansView, "method 'showFanPage'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFanPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectView, "method 'showCollectionsPage'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCollectionsPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.myQRCodeView, "method 'showMyQRCodePage'");
    myQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyQRCodePage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local once and rejecting null makes a repeated unbind fail loudly
    // instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.loadingView = null;
    target.refreshView = null;
    target.contentList = null;
    target.headerBackground = null;
    target.topBarLayout = null;
    target.topBarDivider = null;
    target.showSettings = null;
    target.userAvatarTop = null;
    target.userNameTop = null;
    target.userAvatar = null;
    target.userName = null;
    target.userSignature = null;
    target.followsCount = null;
    target.fansCount = null;
    target.collectCount = null;
    target.scrollToTop = null;
    target.userLevelView = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the target; left attached, they would keep the fragment reachable from its views.
    topBarLayoutView.setOnClickListener(null);
    topBarLayoutView = null;
    showSettingsView.setOnClickListener(null);
    showSettingsView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    scrollToTopView.setOnClickListener(null);
    scrollToTopView = null;
    followsView.setOnClickListener(null);
    followsView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    myQRCodeView.setOnClickListener(null);
    myQRCodeView = null;

    // Clearing target last is what arms the already-cleared check for any later call.
    this.target = null;
  }
}
