/*
 * Shows a topic's latest posts on top of BasePostListFragment, reusing the fragment_hot_post
 * layout that the hot list also uses. In onCreate it observes the view model's scroll position and
 * moves the list to each emitted position, collapsing the host's app bar when the host is a
 * TopicDetailActivity. refreshData only scrolls back to the top and loads nothing.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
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

public class TopicLatestPostFragment extends BasePostListFragment {

    private FragmentHotPostBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds because createViewModel below returns a TopicLatestPostViewModel.
        TopicLatestPostViewModel topicLatestModel = (TopicLatestPostViewModel) getViewModel();
        // Observing with this fragment as lifecycle owner stops updates once it is destroyed; the
        // raw Observer receives an Object, which onChanged casts to Integer.
        topicLatestModel.getScrollPosition().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Integer value = (Integer) o;
                scrollTo(value);
            }

            public void scrollTo(Integer value) {
                // A null position does nothing and leaves the app bar as it is.
                if (value == null) return;
                // The cast assumes a LinearLayoutManager; offset 0 puts the item's top at the
                // list's top, so position 5 becomes the first visible row.
                LinearLayoutManager layoutMgr = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                layoutMgr.scrollToPositionWithOffset(value, 0);
                // The app bar is collapsed only when the host is a TopicDetailActivity.
                if (getActivity() != null && getActivity() instanceof TopicDetailActivity) {
                    ((TopicDetailActivity) getActivity()).collapseAppBar();
                }
            }
        });
    }

    @Override
    public PostListViewModel createViewModel(ViewModelProvider.Factory viewModelFactory) {
        return ViewModelProviders.of(this, viewModelFactory).get(TopicLatestPostViewModel.class);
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

    public void refreshData() {
        // Position 0 with offset 0 shows the first row at the very top.
        LinearLayoutManager layoutMgr = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        layoutMgr.scrollToPositionWithOffset(0, 0);
    }
}
