/*
 * Concrete binding for the list screen. The constructor fills five slots, passes three to the
 * parent, keeps the root and a frame, and flags a full rebind. setVariable routes its one known id
 * to setViewModel, which only stores the model. executeBindings binds nothing and only clears the
 * dirty mask.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alveria.business.R;
import cn.alveria.business.ResourceIds;
import cn.alveria.module.message.lianassistant.LianAssistantViewModel;

public class LianAssistantBindingImpl extends LianAssistantBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loadingView, 2);
    sViewsWithIds.put(R.id.emptyView, 3);
    // Slots 0 and 1, the root and the content frame, have no id entry and are found by binding
    // tags.
    sViewsWithIds.put(R.id.contentView, 4);
  }

  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  private final FrameLayout contentFrame;

  public LianAssistantBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots, indices 0 to 4, match the highest index in the map above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LianAssistantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[4], (View) bindings[3],
        (View) bindings[2]);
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
      // 0x2 marks a full invalidation; hasPendingBindings stays true until executeBindings clears
      // it.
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
      setViewModel((LianAssistantViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(LianAssistantViewModel viewModel) {
    // Stores the reference only: no dirty bit is set and no rebind is requested, so this call
    // leaves the views as they are.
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
      // Taking and clearing the mask under the lock is the whole pass; nothing is bound from the
      // view model.
      mDirtyFlags = 0;
    }
  }
}
