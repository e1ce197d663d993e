/*
 * Concrete binding for the notice-options layout. The constructor fills five slots, passes the
 * toolbar and the three radio buttons to the parent, keeps the root layout and flags a rebind.
 * Nothing is bound by expression, so executeBindings only clears the dirty mask.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.alveria.business.R;

public class NoticeOptionsBindingImpl extends NoticeOptionsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.auditNoticeToolBar, 1);
    sViewsWithIds.put(R.id.immediatelyNoticeView, 2);
    sViewsWithIds.put(R.id.timedNoticeView, 3);
    // Slots follow the layout: immediate is 2, timed is 3 and not-notice is 4. The constructor
    // passes 4 before 3 to match the parent's parameter order.
    sViewsWithIds.put(R.id.notNoticeView, 4);
  }

  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;

  public NoticeOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoticeOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (RadioButton) bindings[2],
        (RadioButton) bindings[4], (RadioButton) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The single 0x1 bit stays set until the scheduled pass clears it, so hasPendingBindings
    // reports true in between.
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
    // Returns true for any id without storing it, since the layout declares no variables.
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
      // Nothing is read from the mask after it is cleared, so this pass changes no view.
      mDirtyFlags = 0;
    }
  }
}
