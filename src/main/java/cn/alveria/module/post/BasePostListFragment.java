/*
 * Drives a pull-to-refresh post list that loads more as it scrolls. onCreate gets a
 * PostListViewModel from the subclass's createViewModel and renders each list it emits.
 * onCreateView builds a VirtualLayoutManager with a DelegateAdapter that holds the post adapter
 * followed by a load-more footer. A swipe calls refreshData and scrolling to the end calls
 * loadMore; each observes a fresh LiveData from the view model and first drops its observer from
 * the previous one, so only the latest request drives the UI. viewModelFactory and presenter are
 * assigned from outside, as PostFragmentInjector does, and are read in onCreate and onCreateView.
 */
package cn.alveria.module.post;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.base.widget.LoadMoreAdapter;
import cn.alveria.module.base.widget.LoadMoreScrollListener;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.postlist.adapter.PostListAdapter;
import cn.alveria.util.common.KeyboardUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

public abstract class BasePostListFragment extends ObserverBaseFragment implements PostView {

    /**
     * Package-private so PostFragmentInjector can assign it; handed to the subclass's
     * createViewModel in onCreate.
     */
    ViewModelProvider.Factory viewModelFactory;

    PostActions presenter;

    PostListViewModel viewModel;

    private VirtualLayoutManager layoutManager;
    private VLayoutPostAdapter adapter;
    private LoadMoreAdapter footerAdapter;
    /**
     * The latest refresh and load-more LiveData are kept only so the next request can detach this
     * fragment's observer from them.
     */
    private LiveData<LoadResult> refreshState;
    private LiveData<LoadResult> loadMoreState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = createViewModel(viewModelFactory);

        // The fragment is the lifecycle owner, so values are delivered only once it is started,
        // which is after onCreateView has created adapter. A null list is ignored and leaves the
        // loading view as it is.
        viewModel.getPosts().observe(this, new Observer<List<Post>>() {
            @Override
            public void onChanged(List<Post> posts) {
                if (posts == null) {
                    return;
                }
                getLoadingView().setVisibility(View.GONE);
                // Any list hides the loading spinner, and a zero-size list also shows the empty
                // view. Because setPosts swaps the whole list reference, a full
                // notifyDataSetChanged is needed.
                getEmptyView().setVisibility(posts.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.setPosts(posts);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayout(inflater, container);
        getLoadingView().setVisibility(View.VISIBLE);

        layoutManager = new VirtualLayoutManager(getActivity());
        getRecyclerView().setLayoutManager(layoutManager);
        // A zero change duration redraws rebound rows without the change cross-fade after each
        // notifyDataSetChanged.
        getRecyclerView().getItemAnimator().setChangeDuration(0);

        com.alibaba.android.vlayout.DelegateAdapter delegateAdapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager);
        adapter = new VLayoutPostAdapter(presenter);
        adapter.setImageLoader(getImageLoader());
        // Adapters render in the order they are added, so posts come first and the footer added
        // next always sits after the last post.
        delegateAdapter.addAdapter(adapter);

        footerAdapter = new LoadMoreAdapter();
        delegateAdapter.addAdapter(footerAdapter);

        getRecyclerView().setAdapter(delegateAdapter);
        // Adds an item decoration built with 10 dp converted to pixels.
        getRecyclerView().addItemDecoration(new PostListAdapter(KeyboardUtils.dpToPx(getContext(), 10.0f)));

        getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        getRecyclerView().addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Valid only because inflateLayout ran first.
        return getRootView();
    }

    /**
     * Resets the footer so load-more works again after a refresh. Each call builds a new refresh
     * LiveData and removes this fragment's observer from the previous one.
     */
    private void refreshData() {
        // Resetting to IDLE reopens the loadMore gate even if an earlier load-more reached
        // NO_MORE.
        footerAdapter.setState(LoadMoreAdapter.LoadState.IDLE);

        if (refreshState != null) {
            refreshState.removeObservers(BasePostListFragment.this);
        }
        refreshState = viewModel.getRefreshState();
        refreshState.observe(BasePostListFragment.this, new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult result) {
                // A null result is treated as finished, so both spinners stop.
                if (result == null) {
                    getLoadingView().setVisibility(View.GONE);
                    getRefreshLayout().setRefreshing(false);
                    return;
                }
                // While the result is still loading the spinners stay up; any other state hides
                // them.
                if (!result.isLoading()) {
                    getLoadingView().setVisibility(View.GONE);
                    getRefreshLayout().setRefreshing(false);
                }
                result.isState(3);
            }
        });
    }

    /**
     * The footer state is the only guard against repeated scroll callbacks: only an IDLE footer
     * starts a request.
     */
    private void loadMore() {
        if (footerAdapter.isLoading() || footerAdapter.isNoMore()) {
            return;
        }
        // Set before subscribing so scroll events that arrive while this request runs return early
        // at the check above.
        footerAdapter.setState(LoadMoreAdapter.LoadState.LOADING);

        if (loadMoreState != null) {
            loadMoreState.removeObservers(BasePostListFragment.this);
        }
        loadMoreState = viewModel.getLoadMoreState();
        loadMoreState.observe(BasePostListFragment.this, new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult result) {
                // A null result falls back to IDLE so the next scroll to the end can try again.
                if (result == null) {
                    footerAdapter.setState(LoadMoreAdapter.LoadState.IDLE);
                    footerAdapter.notifyDataSetChanged();
                    return;
                }

                // Maps the result onto the footer. For example, a finished result in state 4 sets
                // NO_MORE, so later loadMore calls return at once until refreshData resets the
                // footer to IDLE; any other finished state returns to IDLE.
                if (result.isLoading()) {
                    footerAdapter.setState(LoadMoreAdapter.LoadState.LOADING);
                } else if (result.isState(4)) {
                    footerAdapter.setState(LoadMoreAdapter.LoadState.NO_MORE);
                } else {
                    footerAdapter.setState(LoadMoreAdapter.LoadState.IDLE);
                }
                footerAdapter.notifyDataSetChanged();
            }
        });
    }

    protected PostListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Public entry point for outside callers; does the same as a swipe on the refresh layout.
     */
    public void refresh() {
        refreshData();
    }
}
