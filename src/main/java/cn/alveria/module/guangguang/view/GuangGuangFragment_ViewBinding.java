/*
 * Binds the fragment's list, top bar, city picker, refresh, loading, offline and compose views
 * into its fields, and routes taps on the city layout to selectCity. Every lookup is required, so
 * a layout missing any of these ids fails during binding rather than later. The city layout view
 * is also kept in a private field, because unbind removes its click listener after the target's
 * fields are nulled. unbind works once; a repeat call throws.
 */
package cn.alveria.module.guangguang.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

public class GuangGuangFragment_ViewBinding<T extends GuangGuangFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.cityLayout so the listener can still be removed after that field is
   * cleared.
   */
  private View cityLayoutView;

  public GuangGuangFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", RecyclerView.class);
    target.topBarBgView = Utils.findRequiredView(source, R.id.topBarBgView, "field 'topBarBgView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.cityView, "field 'cityView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrowView, "field 'arrowView'", ImageView.class);
    // Fetched as a plain View first because the same view both fills a field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.cityLayout, "field 'cityLayout' and method 'selectCity'");
    target.cityLayout = Utils.castView(view, R.id.cityLayout, "field 'cityLayout'", LinearLayout.class);
    cityLayoutView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // one quick double tap runs selectCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCity();
      }
    });
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBarView, "field 'topBarView'", FrameLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.networkUnavailableView = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView'");
    target.sendPostView = Utils.findRequiredViewAsType(source, R.id.sendPostView, "field 'sendPostView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainList = null;
    target.topBarBgView = null;
    target.titleView = null;
    target.cityView = null;
    target.arrowView = null;
    target.cityLayout = null;
    target.topBarView = null;
    target.refreshView = null;
    target.loadingView = null;
    target.networkUnavailableView = null;
    target.sendPostView = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;

    this.target = null;
  }
}
