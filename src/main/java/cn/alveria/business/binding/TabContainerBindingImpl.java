/*
 * Concrete binding for the tab container. The constructor fills three slots, passes the pager and
 * the tab strip to the parent, keeps the root frame and flags a rebind. There are no variables or
 * expressions, so executeBindings only clears the single dirty bit.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.SlidingTabLayout;

import cn.alveria.business.R;

public class TabContainerBindingImpl extends TabContainerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabView, 1);
    // Slot 1 is the tab strip and slot 2 is the pager; the constructor passes them in reverse to
    // match the parent's parameters.
    sViewsWithIds.put(R.id.container, 2);
  }

  private long mDirtyFlags = -1L;
  private final FrameLayout rootLayout;

  public TabContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at 0 plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TabContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ViewPager) bindings[2], (SlidingTabLayout) bindings[1]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single 0x1 bit keeps hasPendingBindings true until the scheduled pass clears it.
      mDirtyFlags = 0x1L;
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
    // Returns true for any id and stores nothing, since no variables exist.
    return true;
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
      // Nothing follows the clear, so no view changes during the pass.
      mDirtyFlags = 0;
    }
  }
}
