/*
 * Contract for a BasePostListFragment subclass: inflateLayout runs first in onCreateView, and
 * after it the root, loading, empty, recycler and refresh views are read through these getters.
 * createViewModel supplies the list view model in onCreate.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface PostView {

    View getRootView();

    PostListViewModel createViewModel(ViewModelProvider.Factory viewModelFactory);

    void inflateLayout(LayoutInflater inflater, ViewGroup container);

    View getLoadingView();

    View getEmptyView();

    RecyclerView getRecyclerView();

    SwipeRefreshLayout getRefreshLayout();
}
