/*
 * Concrete binding for the comment-message layout. The constructor maps the inflated view tree
 * into six slots, hands three of them to the parent as its public views and keeps the rest as
 * private frames. A dirty-flag mask records what changed: setViewModel and invalidateAll set bits
 * and request a rebind, and executeBindings later takes and clears the mask. Clicks on the title
 * go through one ViewClickListener into onViewClick, which reads the current view model and asks
 * it to load messages.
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
import cn.alveria.business.click.ViewClickListener;
import cn.alveria.module.message.comment.CommentMessageViewModel;

public class CommentMessageBindingImpl extends CommentMessageBinding implements
    ViewClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Keys are view ids and values are slots in the array that mapBindings fills. Slots 0 to 3
    // have no id entry here, so they are found by their binding tags instead.
    sViewsWithIds.put(R.id.emptyView, 4);
    sViewsWithIds.put(R.id.contentView, 5);
  }

  /**
   * Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation. The starting value, with
   * all bits set, is replaced by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  private final FrameLayout commentFrame;
  private final FrameLayout contentFrame;
  private final android.view.View.OnClickListener mCallback;

  public CommentMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots, indices 0 to 5, cover the highest index used in the map and the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CommentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (RecyclerView) bindings[5],
        (View) bindings[4]);
    this.titleView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.commentFrame = (FrameLayout) bindings[1];
    this.commentFrame.setTag(null);
    this.contentFrame = (FrameLayout) bindings[3];
    this.contentFrame.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending 0x1 bit is dropped; nothing is lost because
      // executeBindings only tests 0x2.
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
    // Only ResourceIds.FIRST_VALUE is accepted, and any other id returns false. A value of another
    // type fails the cast with ClassCastException.
    if (ResourceIds.FIRST_VALUE == variableId) {
      setViewModel((CommentMessageViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(CommentMessageViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // OR keeps a pending 0x2 bit, so an invalidation queued before this call still reattaches
      // the click listener.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers registered on this binding that the view-model property changed.
    notifyPropertyChanged(ResourceIds.FIRST_VALUE);
    super.requestRebind();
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
      // Flags are copied and cleared under the lock, so a change made during binding sets fresh
      // bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommentMessageViewModel viewModel = this.viewModel;

    // Example: after the constructor the mask is 0x2, so the listener is attached. A later
    // setViewModel leaves only 0x1, so this step is skipped, and clicks still reach the new model
    // because onViewClick reads the field at click time.
    if ((dirtyFlags & 0x2L) != 0) {
      this.titleView.setOnClickListener(mCallback);
    }
  }

  @Override
  public final void onViewClick(int handlerId, View callbackArg_0) {
    CommentMessageViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no view model set, a click does nothing. handlerId is not checked because mCallback,
    // built with id 1, is the only listener this class creates.
    if (viewModelJavaLangObjectNull) {

      viewModel.loadMessages();
    }
  }
}
