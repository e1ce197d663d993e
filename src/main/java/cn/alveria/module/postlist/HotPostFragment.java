/*
 * Supplies the hot-posts tab to the shared post-list base fragment. It picks the view model class
 * and inflates the list layout, then hands the base each view it needs from the binding: root,
 * loading, empty, list and pull-to-refresh. inflateLayout has to run before any getter, because
 * every getter reads the binding it sets.
 */
package cn.alveria.module.postlist;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.business.base.binding.FragmentHotPostBinding;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.module.post.PostListViewModel;

public class HotPostFragment extends BasePostListFragment {

    /**
     * Set by inflateLayout and null until then, so a view getter called earlier would throw a
     * NullPointerException.
     */
    private FragmentHotPostBinding binding;

    @Override
    public PostListViewModel createViewModel(ViewModelProvider.Factory viewModelFactory) {
        // Scoped to this fragment, so the provider returns the same HotPostViewModel across
        // configuration changes rather than building a new one.
        return ViewModelProviders.of(this, viewModelFactory).get(HotPostViewModel.class);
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
}
