/*
 * A footer holder with a loading view and an end view, both found by id in the item_load_more
 * layout. Each of the three show methods sets both views, so a recycled holder keeps no visibility
 * left from earlier binds. LoadMoreAdapter chooses which one to call.
 */
package cn.alveria.module.base.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    private View loadingView;
    private View endView;

    public static LoadMoreViewHolder create(ViewGroup parent) {
        // Inflated without attaching, because RecyclerView adds the item view itself.
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(cn.alveria.business.base.BaseResources.BaseLayoutRes.item_load_more, parent, false));
    }

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(cn.alveria.business.base.BaseResources.BaseIdRes.loadingView);
        endView = itemView.findViewById(cn.alveria.business.base.BaseResources.BaseIdRes.endView);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
    }

    public void showNoMore() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
    }

    public void showIdle() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
    }
}
