/*
 * Butter Knife binder for the lianlian fragment. The constructor looks up each annotated view in
 * the given root and stores it in the fragment's fields. unbind() later sets those fields back to
 * null so the fragment stops holding the views. One binder serves a single bind/unbind cycle.
 */
package cn.alveria.module.lianlian;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.view.buildings.LianlianView;

public class LianLianFragment_ViewBinding<T extends LianLianFragment> implements Unbinder {
  protected T target;

  public LianLianFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the id is missing or the view has the wrong class,
    // and the quoted field name goes into that error message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.lianlianView = Utils.findRequiredViewAsType(source, R.id.lianlianView, "field 'lianlianView'", LianlianView.class);
    // Looked up without a class, so the field is typed only as a plain View.
    target.tipsView = Utils.findRequiredView(source, R.id.tipsView, "field 'tipsView'");
    target.tipsContentView = Utils.findRequiredViewAsType(source, R.id.tipsContentView, "field 'tipsContentView'", TextView.class);
    target.qrCodeScanner = Utils.findRequiredView(source, R.id.qrCodeScanner, "field 'qrCodeScanner'");
    target.showAdView = Utils.findRequiredView(source, R.id.showAdView, "field 'showAdView'");
    target.showSearchView = Utils.findRequiredView(source, R.id.showSearchView, "field 'showSearchView'");
    target.adViewRight = Utils.findRequiredViewAsType(source, R.id.adViewRight, "field 'adViewRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshView = null;
    target.lianlianView = null;
    target.tipsView = null;
    target.tipsContentView = null;
    target.qrCodeScanner = null;
    target.showAdView = null;
    target.showSearchView = null;
    target.adViewRight = null;

    // Dropping target makes this binder single use and lets the fragment be collected.
    this.target = null;
  }
}
