// Stand-in for com.aspsine.irecyclerview.OnLoadMoreListener (IRecyclerView, JitPack-only): called when the list is scrolled to its last item.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
