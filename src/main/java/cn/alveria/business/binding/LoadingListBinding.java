/*
 * Binds a loading-list layout that has no data variables. It only locates the root FrameLayout and
 * four views by id and hands them to RefreshListBinding. The dirty-flag cycle still runs and
 * clears its single bit, but executeBindings writes to no view.
 */
package cn.alveria.business.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.alveria.business.R;

public class LoadingListBinding extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 holds the root FrameLayout and
     * needs no entry.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.loadingView, 1);
        viewIds.put(R.id.emptyView, 2);
        viewIds.put(R.id.refreshView, 3);
        viewIds.put(R.id.listView, 4);
    }

    private final FrameLayout frameLayout;
    private long dirtyFlags = -1;

    public LoadingListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private LoadingListBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // The views reach RefreshListBinding in slot order 2, 4, 1, 3, that is emptyView,
        // listView, loadingView, refreshView. Changing the id map or this argument order requires
        // keeping the two consistent.
        super(bindingComponent, root, 0, (View) bindings[2],
                (RecyclerView) bindings[4]
                        , (View) bindings[1]
                        , (SwipeRefreshLayout) bindings[3]);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        // The pass only clears the pending bit, so hasPendingBindings turns false after the first
        // run.
        long flags = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, but the value is never stored.
        boolean variableSet = true;
        return variableSet;
    }
}
