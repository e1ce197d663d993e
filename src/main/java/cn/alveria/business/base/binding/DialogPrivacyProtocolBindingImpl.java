/*
 * Builds the privacy dialog binding from an inflated view tree. The constructor collects the root
 * and the views listed in sViewsWithIds into a five-slot array, hands four of them to the base
 * class and marks the binding dirty. The binding declares no variables or observed fields, so
 * executeBindings only clears the dirty flags.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alveria.business.base.R;
import cn.alveria.module.privacy.PrivacyProtocolWebView;

public class DialogPrivacyProtocolBindingImpl extends DialogPrivacyProtocolBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set so the binding counts as dirty until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each value is the view's slot in the bindings array. Slot 0 is kept for the root layout,
        // hence the array size of 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBarView, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.cancelView, 3);
        sViewsWithIds.put(R.id.agreeView, 4);
    }

    public DialogPrivacyProtocolBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogPrivacyProtocolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to each view's type, so a view of another type at that id in the layout
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ProgressBar) bindings[1]
                , (PrivacyProtocolWebView) bindings[2]
        );
        // Slot 0 is the root. Its layout tag is cleared, and setRootTag then attaches this binding
        // to the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the instance lock because d() and executeBindings() read them under the
        // same lock.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is not stored.
        return true;
    }

}
