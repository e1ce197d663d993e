/*
 * The same data-binding scheme as BindingAdapter, built as a vlayout DelegateAdapter.Adapter. One
 * layoutId serves every row, and bindItem writes the item and the shared view model into two
 * binding variables before running the bindings. The class is abstract, so subclasses still supply
 * the layout helper that decides how the rows are arranged. setItems keeps the given list
 * reference and does not trigger a refresh.
 */
package cn.alveria.module.base.widget;

import android.arch.lifecycle.ViewModel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.Collections;
import java.util.List;

public abstract class VLayoutBindingAdapter<T, VM extends ViewModel>
        extends DelegateAdapter.Adapter {

    /**
     * Starts empty, so the section has no rows until setItems is called.
     */
    private List<T> items = Collections.emptyList();
    private int layoutId;
    private VM viewModel;
    private int itemVariableId;
    private int viewModelVariableId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only while createBindingViewHolder returns BindingViewHolder instances.
        bindItem((BindingViewHolder) holder, position);
    }

    public VLayoutBindingAdapter(int layoutId, VM viewModel, int itemVariableId, int viewModelVariableId) {
        this.layoutId = layoutId;
        this.viewModel = viewModel;
        this.itemVariableId = itemVariableId;
        this.viewModelVariableId = viewModelVariableId;
    }

    public void setItems(List<T> items) {
        // A null list becomes the empty list, so the section reports 0 rows.
        if (items == null) {
            this.items = Collections.emptyList();
            return;
        }
        this.items = items;
    }

    public BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        return BindingViewHolder.create(parent, layoutId);
    }

    public void bindItem(BindingViewHolder holder, int position) {
        holder.setVariable(itemVariableId, items.get(position));
        holder.setVariable(viewModelVariableId, viewModel);
        // Running the bindings here applies the values during this bind, not on a later frame.
        holder.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
