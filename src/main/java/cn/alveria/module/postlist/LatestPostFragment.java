/*
 * Shows the latest-posts tab with the same layout and view wiring as the hot tab, plus scrolling
 * driven by its view model. On create it observes the view model's scroll position. When a
 * position arrives, it jumps the list to that row and collapses the host's app bar if the host is
 * PhotoWallActivity. scrollToTop lets the host jump back to the first row.
 */
package cn.alveria.module.postlist;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.business.base.binding.FragmentHotPostBinding;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.module.post.PostListViewModel;

public class LatestPostFragment extends BasePostListFragment {

    private FragmentHotPostBinding binding;
    /**
     * Subscribes to the scroll position after the base setup in super.onCreate; the cast assumes
     * getViewModel hands back what createViewModel below returns, which is a LatestPostViewModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((LatestPostViewModel) getViewModel()).getScrollPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null Integer would fail when unboxed for the scroll call, so it is ignored;
                // otherwise offset 0 puts the target row flush with the list's top, and the cast
                // requires a LinearLayoutManager.
                if (integer == null) {
                    return;
                }
                ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(integer, 0);
                // The fragment may be detached or hosted elsewhere, so the app bar collapses only
                // when the activity exists and is a PhotoWallActivity.
                if (getActivity() != null && getActivity() instanceof PhotoWallActivity) {
                    ((PhotoWallActivity) getActivity()).collapseAppBar();
                }
            }
        });
    }

    @Override
    public PostListViewModel createViewModel(ViewModelProvider.Factory viewModelFactory) {
        return ViewModelProviders.of(this, viewModelFactory).get(LatestPostViewModel.class);
    }

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        binding = (FragmentHotPostBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_hot_post, container, false);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public View getLoadingView() {
        return binding.loadingView;
    }

    @Override
    public View getEmptyView() {
        return binding.emptyView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.listView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshView;
    }

    /**
     * Called by the host after a post is delivered; jumps straight to row 0 with no offset and no
     * smooth scrolling.
     */
    public void scrollToTop() {
        ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }
}
