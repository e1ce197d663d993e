/*
 * Supplies the hot-post list to BasePostListFragment: it builds a TopicHotPostViewModel through
 * the given factory and hands the base class views from the fragment_hot_post binding.
 * inflateLayout must run before any getter, because each getter reads the binding field that
 * inflateLayout sets and would throw NullPointerException on null.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.business.base.binding.FragmentHotPostBinding;
import cn.alveria.module.post.BasePostListFragment;
import cn.alveria.module.post.PostListViewModel;

public class TopicHotPostFragment extends BasePostListFragment {

    private FragmentHotPostBinding binding;

    @Override
    public PostListViewModel createViewModel(ViewModelProvider.Factory viewModelFactory) {
        // ViewModelProviders scopes the view model to this fragment, so the same instance comes
        // back after a configuration change.
        return ViewModelProviders.of(this, viewModelFactory).get(TopicHotPostViewModel.class);
    }

    @Override
    public void inflateLayout(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hot_post, container, false);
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
