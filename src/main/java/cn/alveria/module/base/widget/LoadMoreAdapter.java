/*
 * A vlayout delegate adapter for one load-more footer whose look follows a LoadState. bindItem
 * shows the spinner for LOADING, the end view for NO_MORE, and hides both otherwise. getItemCount
 * drops the row completely in IDLE. setState only stores the value, so the change appears at the
 * next count query or bind.
 */
package cn.alveria.module.base.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class LoadMoreAdapter extends DelegateAdapter.Adapter {
    /**
     * Starts in IDLE, so the footer has no row until setState moves it to another state.
     */
    private LoadState state = LoadState.IDLE;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadMoreViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLoadMoreViewHolder is where every holder here comes from.
        bindItem((LoadMoreViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public LoadMoreViewHolder createLoadMoreViewHolder(ViewGroup parent, int viewType) {
        return LoadMoreViewHolder.create(parent);
    }

    public void bindItem(LoadMoreViewHolder holder, int position) {
        if (state == LoadState.LOADING) {
            holder.showLoading();
        } else if (state == LoadState.NO_MORE) {
            holder.showNoMore();
        } else {
            holder.showIdle();
        }
    }

    // The footer item exists only while loading or when nothing more is left
    @Override
    public int getItemCount() {
        return state == LoadState.IDLE ? 0 : 1;
    }

    public void setState(LoadState state) {
        this.state = state;
    }

    public boolean isLoading() {
        return state == LoadState.LOADING;
    }

    public boolean isNoMore() {
        return state == LoadState.NO_MORE;
    }

    public enum LoadState {
        IDLE, LOADING, NO_MORE
    }
}
