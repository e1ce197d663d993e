/*
 * Binds the collection screen's list, loading layout, empty layout and network-unavailable view to
 * the activity. A tap on the network-unavailable view calls the activity's no-argument onClick
 * through a debouncing listener. unbind nulls the four fields, removes that listener and clears
 * the target; a second call throws.
 */
package cn.alveria.module.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.alveria.R;

import com.aspsine.irecyclerview.IRecyclerView;

public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the activity's field so unbind can remove the click listener after that field
   * is nulled.
   */
  private View networkUnavailableViewRef;

  public MyCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'contentRecyclerView'", IRecyclerView.class);
    target.siteGuideLoadingLayout = Utils.findRequiredView(source, R.id.siteGuideLoadingLayout, "field 'siteGuideLoadingLayout'");
    target.collectEmptyLayout = Utils.findRequiredView(source, R.id.collectEmptyLayout, "field 'collectEmptyLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.networkUnavailableView, "field 'networkUnavailableView' and method 'onClick'");
    target.networkUnavailableView = view;
    networkUnavailableViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is not passed on, because the activity's handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentRecyclerView = null;
    target.siteGuideLoadingLayout = null;
    target.collectEmptyLayout = null;
    target.networkUnavailableView = null;

    // Detaching the listener stops the view from holding a reference to the activity after
    // unbinding.
    networkUnavailableViewRef.setOnClickListener(null);
    networkUnavailableViewRef = null;

    this.target = null;
  }
}
