/*
 * Concrete binding for the shop-users screen. The constructor fills seven slots, passes five to
 * the parent, keeps the root layout and a content frame, and flags a full rebind. setVariable
 * routes its one id to setViewModel, which only stores the model. executeBindings takes and clears
 * the dirty mask without binding any view.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alveria.business.R;
import cn.alveria.business.ResourceIds;
import cn.alveria.module.shop.users.ShopUsersViewModel;

public class ShopUsersBindingImpl extends ShopUsersBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emptyView, 2);
    sViewsWithIds.put(R.id.loadingView, 3);
    sViewsWithIds.put(R.id.networkUnavailableView, 4);
    sViewsWithIds.put(R.id.refreshView, 5);
    // Slots 0 and 1, the root and the frame, have no id entry and are found by binding tags.
    sViewsWithIds.put(R.id.contentView, 6);
  }

  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  private final FrameLayout contentFrame;

  public ShopUsersBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots, indices 0 to 6, match the highest index in the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ShopUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[6], (View) bindings[2],
        (View) bindings[3], (View) bindings[4], (SwipeRefreshLayout) bindings[5]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentFrame = (FrameLayout) bindings[1];
    this.contentFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full invalidation and replaces the all-bits starting value; it stays set until
      // executeBindings runs.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only ResourceIds.FIRST_VALUE is accepted, and other ids return false. A value of the wrong
    // type fails the cast.
    if (ResourceIds.FIRST_VALUE == variableId) {
      setViewModel((ShopUsersViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ShopUsersViewModel viewModel) {
    // Stores the reference without setting a dirty bit or requesting a rebind.
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the mask is the whole pass, after which hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }
}
