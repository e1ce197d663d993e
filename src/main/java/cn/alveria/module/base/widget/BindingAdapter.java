/*
 * A RecyclerView adapter that shows each item of a list with one data-binding layout. Every holder
 * is inflated from the same layoutId through BindingViewHolder.create. On bind, the item at that
 * position and the shared view model are written into two binding variables, and the bindings then
 * run at once. setItems keeps the given list reference and does not notify the adapter.
 */
package cn.alveria.module.base.widget;

import android.arch.lifecycle.ViewModel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class BindingAdapter<T, VM extends ViewModel>
        extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called.
     */
    private List<T> items = Collections.emptyList();
    private int layoutId;
    private VM viewModel;
    /**
     * Variable ids in the layout's binding, which bindItem uses for the item and for viewModel.
     */
    private int itemVariableId;
    private int viewModelVariableId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingViewHolder) holder, position);
    }

    public BindingAdapter(int layoutId, VM viewModel, int itemVariableId, int viewModelVariableId) {
        this.layoutId = layoutId;
        this.viewModel = viewModel;
        this.itemVariableId = itemVariableId;
        this.viewModelVariableId = viewModelVariableId;
    }

    public void setItems(List<T> items) {
        // A null list becomes the empty list, so getItemCount returns 0 instead of failing.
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
        // Running the bindings now applies the new values during this bind, so a recycled row does
        // not show the previous item's data until the next frame.
        holder.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
