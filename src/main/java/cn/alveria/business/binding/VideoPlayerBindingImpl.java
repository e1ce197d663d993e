/*
 * Concrete binding for the video-player layout. The constructor fills two slots, the root frame
 * and the player, passes the player to the parent and flags a rebind. With nothing to bind,
 * executeBindings only clears the dirty bit.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.alveria.business.R;
import cn.jzvd.JzvdStd;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The player is slot 1; slot 0, the root, is found by its binding tag.
    sViewsWithIds.put(R.id.videoPlayerView, 1);
  }

  private long mDirtyFlags = -1L;
  private final FrameLayout rootLayout;

  public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots, indices 0 and 1, cover the root and the player.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (JzvdStd) bindings[1]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit is set here and cleared by executeBindings; hasPendingBindings is true in between.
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
    // Returns true for any id without storing it; the layout has no variables.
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
      // Clearing the mask is all this pass does.
      mDirtyFlags = 0;
    }
  }
}
