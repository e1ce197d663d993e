/*
 * Concrete binding for the shop-assistant screen. The constructor fills seven slots from the view
 * tree, passes five to the parent, keeps the root layout and a frame, and flags a full rebind.
 * setVariable accepts one id and forwards it to setViewModel, which stores the model.
 * executeBindings clears the dirty mask and binds nothing.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.business.ResourceIds;
import cn.alveria.module.message.shopassistant.ShopAssistantViewModel;

public class ShopAssistantBindingImpl extends ShopAssistantBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loadingView, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    sViewsWithIds.put(R.id.contentView, 4);
    sViewsWithIds.put(R.id.usedByScanQR, 5);
    // Slots 0 and 1, the root and the content frame, have no id entry and are found by binding
    // tags.
    sViewsWithIds.put(R.id.usedByCouponNum, 6);
  }

  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  private final FrameLayout contentFrame;

  public ShopAssistantBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots, indices 0 to 6, cover the highest index in the map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ShopAssistantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[4], (View) bindings[2],
        (View) bindings[3], (TextView) bindings[6], (TextView) bindings[5]);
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
      // 0x2 is the full-invalidation bit. It is assigned rather than ORed, so it replaces the
      // all-bits starting value.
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
    // Any other id returns false, so the caller can tell the variable is not part of this layout.
    // A value of the wrong type fails the cast.
    if (ResourceIds.FIRST_VALUE == variableId) {
      setViewModel((ShopAssistantViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ShopAssistantViewModel viewModel) {
    // Only the reference is kept; no dirty bit is set and no rebind is scheduled.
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
      // Clearing under the lock lets a later invalidateAll set fresh bits for the next pass.
      mDirtyFlags = 0;
    }
  }
}
