/*
 * Supplies the shop feed's layout and views to BasePostListFragment. It inflates
 * fragment_shop_feed through data binding, and each getter hands back the matching view of that
 * binding. Its view model is a ShopFeedViewModel scoped to this fragment.
 */
package cn.alveria.module.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.business.binding.RefreshListBinding;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.module.post.PostListViewModel;

public class ShopFeedFragment extends BasePostListFragment {
    private RefreshListBinding binding;

    @Override public PostListViewModel createViewModel(ViewModelProvider.Factory factory) {
        // The factory is used only when no ShopFeedViewModel exists yet for this fragment.
        return ViewModelProviders.of(this, factory).get(ShopFeedViewModel.class);
    }

    @Override public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        // Every getter below reads this binding, so inflateLayout must run first.
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_shop_feed, container, false);
    }

    @Override public View getRootView() {
        return binding.getRoot();
    }

    @Override public View getLoadingView() {
        // bottomView serves as the loading view.
        return binding.bottomView;
    }

    @Override public View getEmptyView() {
        // topView serves as the empty view.
        return binding.topView;
    }

    @Override public RecyclerView getRecyclerView() {
        return binding.listView;
    }

    @Override public SwipeRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }
}
