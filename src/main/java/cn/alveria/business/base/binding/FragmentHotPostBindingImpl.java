/*
 * Binds the hot post fragment layout. The constructor gathers the root FrameLayout and four views
 * into a five-slot array, passes the four to the base class and marks the binding dirty. No
 * variables or observed fields exist, so later rebinds change no views.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.alveria.business.base.R;

public class FragmentHotPostBindingImpl extends FragmentHotPostBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final FrameLayout rootLayout;

    /**
     * Every bit set, so the binding is dirty until executeBindings() first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are slots in the bindings array. They run 1 to 4 here, and slot 0 holds the root,
        // so five slots are mapped.
        sViewsWithIds.put(R.id.loadingView, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.refreshView, 3);
        sViewsWithIds.put(R.id.listView, 4);
    }

    public FragmentHotPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHotPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, emptyView comes from slot 2 because R.id.emptyView is mapped to 2 above.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (RecyclerView) bindings[4]
                , (View) bindings[1]
                , (SwipeRefreshLayout) bindings[3]
        );
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the single flag bit makes hasPendingBindings true again, and requestRebind then
        // schedules executeBindings to clear it.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and reset together under the lock; executeBindings() binds nothing with them yet.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
