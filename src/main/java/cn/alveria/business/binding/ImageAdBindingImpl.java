/*
 * Concrete binding for the image-ad layout. The constructor fills five slots from the view tree,
 * passes four to the parent, keeps the root and then flags itself dirty. The layout binds no
 * expressions or variables, so the mask uses one bit and executeBindings only clears it.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;

public class ImageAdBindingImpl extends ImageAdBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topSpace, 1);
    sViewsWithIds.put(R.id.adLayout, 2);
    // Slot 0, the root, has no id entry and is found by its binding tag.
    sViewsWithIds.put(R.id.adView, 3);
    sViewsWithIds.put(R.id.countDown, 4);
  }

  private long mDirtyFlags = -1L;
  private final PercentRelativeLayout rootLayout;

  public ImageAdBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ImageAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (ImageView) bindings[3],
        (TextView) bindings[4], (View) bindings[1]);
    this.rootLayout = (PercentRelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag, and it stays set until the scheduled rebind runs executeBindings.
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
    // Returns true for any id and stores nothing, because this layout declares no variables.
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
      // Clearing the mask is the whole pass; after it, hasPendingBindings reports false.
      mDirtyFlags = 0;
    }
  }
}
