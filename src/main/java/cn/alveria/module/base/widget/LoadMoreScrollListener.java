/*
 * A scroll listener that calls onLoadMore when the last visible position comes within
 * loadMoreThreshold of the adapter's end. It casts the layout manager, so the RecyclerView must
 * use a VirtualLayoutManager. onLoadMore can run on every scroll callback while the condition
 * holds.
 */
package cn.alveria.module.base.widget;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private int loadMoreThreshold = 1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = recyclerView.getAdapter().getItemCount();

        // Request more once the last visible item is within the threshold of the end
        if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= totalItemCount - loadMoreThreshold) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
