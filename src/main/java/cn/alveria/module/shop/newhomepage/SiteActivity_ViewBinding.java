/*
 * Connects SiteActivity's view fields to the views found under a source view, and sends clicks on
 * the more, collect and back views to the activity's single onClick method. The constructor looks
 * up every required view and assigns it, then adds debouncing listeners that forward to
 * target.onClick. unbind undoes this by nulling the activity's fields and detaching the three
 * listeners. It must be called once after construction, because a second call throws.
 */
package cn.alveria.module.shop.newhomepage;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.shop.widget.custommenu.ShopCustomMenuView;
import cn.alveria.module.shop.widget.transition.SiteTransitionView;

/**
 * T lets one binding class serve SiteActivity and any subclass of it.
 */
public class SiteActivity_ViewBinding<T extends SiteActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards, and that null is what marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Listener views are kept here as well as in the target's fields, because unbind nulls the
   * target's fields before it detaches the listeners.
   */
  private View moreClickTarget;

  private View collectClickTarget;

  /**
   * The back view is bound only for its click, so this is the sole reference to it.
   */
  private View backClickTarget;

  public SiteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type; the
    // quoted description names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImageView'", ImageView.class);
    target.shopInfoLayout = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shopInfoLayout'", ViewGroup.class);
    target.followedView = Utils.findRequiredViewAsType(source, R.id.followed, "field 'followedView'", ViewGroup.class);
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chatContainer, "field 'chatContainer'", ViewGroup.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.upArrowView = Utils.findRequiredView(source, R.id.arrow_up, "field 'upArrowView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // One view serves both a field and the click handler, so the description mentions both.
    view = Utils.findRequiredView(source, R.id.moreView, "field 'moreView' and method 'onClick'");
    target.moreView = view;
    moreClickTarget = view;
    // The debouncing base class ignores a repeat tap arriving before the main thread re-enables
    // clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectView, "field 'collectView' and method 'onClick'");
    // The view is found as a plain View first so the same reference can take a listener, and it is
    // then cast to ImageView for the field.
    target.collectView = Utils.castView(view, R.id.collectView, "field 'collectView'", ImageView.class);
    collectClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.siteTransitionView = Utils.findRequiredViewAsType(source, R.id.transitionView, "field 'siteTransitionView'", SiteTransitionView.class);
    target.toolBar = Utils.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
    target.shopCustomMenuView = Utils.findRequiredViewAsType(source, R.id.customMenuView, "field 'shopCustomMenuView'", ShopCustomMenuView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintView'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ViewGroup.class);
    target.floatingBottomLayout = Utils.findRequiredViewAsType(source, R.id.floating_bottom, "field 'floatingBottomLayout'", ViewGroup.class);
    target.issuePostButton = Utils.findRequiredView(source, R.id.issue_post, "field 'issuePostButton'");
    // Only the click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.backView, "method 'onClick'");
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works on a local copy and fails fast if unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.bgImageView = null;
    target.shopInfoLayout = null;
    target.followedView = null;
    target.chatContainer = null;
    target.coordinatorLayout = null;
    target.upArrowView = null;
    target.titleView = null;
    target.moreView = null;
    target.collectView = null;
    target.siteTransitionView = null;
    target.toolBar = null;
    target.shopCustomMenuView = null;
    target.progressBar = null;
    target.hintView = null;
    target.emptyView = null;
    target.floatingBottomLayout = null;
    target.issuePostButton = null;

    // Each listener captures the final target, so detaching them stops the views from keeping the
    // activity reachable after unbinding.
    moreClickTarget.setOnClickListener(null);
    moreClickTarget = null;
    collectClickTarget.setOnClickListener(null);
    collectClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;

    // Cleared last, so any later unbind hits the guard above.
    this.target = null;
  }
}
