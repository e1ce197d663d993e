/*
 * Wraps a ViewDataBinding as a RecyclerView holder, so adapters can set layout variables and flush
 * them without knowing the generated binding class. create inflates the layout with the parent's
 * context and leaves attaching to RecyclerView.
 */
package cn.alveria.module.base.widget;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public static BindingViewHolder create(ViewGroup parent, int layoutId) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setVariable(int variableId, Object value) {
        binding.setVariable(variableId, value);
    }

    public void executePendingBindings() {
        binding.executePendingBindings();
    }
}
