/*
 * Shows the users of one shop in a single RecyclerView made of three vlayout sections: user rows,
 * a count row and a load-more footer. ShopUsersViewModel supplies everything. Its users LiveData
 * fills the first two sections and toggles the empty view. Its shop info sets the title. Its
 * last-user-id and message LiveData lead to navigation. Refresh, retry and scrolling to the end
 * call observeState on one of the view model's load-state LiveData. observeState then drives the
 * refresh spinner and error view, or the footer's state.
 */
package cn.alveria.module.shop.users;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.List;

import cn.alveria.business.BusinessResources;
import cn.alveria.business.binding.ShopUsersBinding;
import cn.alveria.component.router.Router;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.LoadMoreAdapter;

/**
 * The users checked in at one shop ("/shopUser", SHOP_ID): a pull-to-refresh list with a count
 * footer; scrolling to the end loads the next page.
 */
public class ShopUsersActivity extends AppBaseActivity {

    /**
     * Read in initLayout to obtain the view model; it is not private, so it can be assigned from
     * outside the class.
     */
    ViewModelProvider.Factory viewModelFactory;

    private ShopUsersViewModel viewModel;
    private ShopUsersBinding binding;
    private ShopUsersLayoutDelegate usersAdapter;
    private ShopUserCountAdapter countAdapter;
    private ShopUsersLoadMoreAdapter loadMoreAdapter;
    private DelegateAdapter delegateAdapter;

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, BusinessResources.LayoutRes.activity_shop_users);
        // ViewModelProviders scopes the view model to this activity, so the same instance comes
        // back after a configuration change with its LiveData still holding their last values.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShopUsersViewModel.class);
        binding.setViewModel(viewModel);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        binding.listView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        usersAdapter = new ShopUsersLayoutDelegate(BusinessResources.LayoutRes.item_shop_user, viewModel, this);
        countAdapter = new ShopUserCountAdapter();
        loadMoreAdapter = new ShopUsersLoadMoreAdapter(viewModel);
        // The order of addAdapter is the on-screen order: users first, then the count row, then
        // the load-more footer at the very end.
        delegateAdapter.addAdapter(usersAdapter);
        delegateAdapter.addAdapter(countAdapter);
        delegateAdapter.addAdapter(loadMoreAdapter);
        binding.listView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // The loading view stays up until the users LiveData delivers its first value.
        binding.loadingView.setVisibility(View.VISIBLE);
        viewModel.getUsers().observe(this, new Observer<List<Topic>>() {
            @Override
            public void onChanged(@Nullable List<Topic> users) {
                binding.loadingView.setVisibility(View.GONE);
                binding.networkUnavailableView.setVisibility(View.GONE);
                usersAdapter.setItems(users);
                // A null list counts as zero users, which hides the count row and shows the empty
                // view. With 5 users the count row shows 5 and the empty view is hidden.
                int count = users == null ? 0 : users.size();
                countAdapter.setCount(count);
                countAdapter.setVisible(count > 0);
                binding.emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                // vlayout recounts the rows when a section adapter reports its change.
                usersAdapter.notifyDataSetChanged();
                countAdapter.notifyDataSetChanged();
            }
        });
        viewModel.getShopInfo().observe(this, new Observer<ShopDetail>() {
            @Override
            public void onChanged(@Nullable ShopDetail shop) {
                if (shop != null) {
                    setTitle(shop.getName());
                }
            }
        });
        // Each new id from the view model opens that user's home page.
        viewModel.getLastUserId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String userId) {
                Router.getInstance().createRequest("/userHome")
                        .withString("USER_ID", userId)
                        .navigate(ShopUsersActivity.this);
            }
        });
        viewModel.getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                // Only the exact message "navToMain" navigates; any other message is ignored here.
                if ("navToMain".equals(message)) {
                    Router.getInstance().createRequest("/main")
                            .navigate(ShopUsersActivity.this);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh observes the load-more state with more set to false, so its
                // results drive the spinner and the error view, not the footer.
                observeState(viewModel.getLoadMoreState(), false);
            }
        });
        binding.networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry brings back the full-screen loading view; observeState hides it again once
                // the state stops loading.
                binding.loadingView.setVisibility(View.VISIBLE);
                observeState(viewModel.getLoadMoreState(), false);
            }
        });
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadMoreAdapter.isLoading()
                        && !loadMoreAdapter.isNoMore()) {
                    // This is the only call with more set to true, so the action state drives the
                    // footer. dy > 0 limits it to downward scrolls. The footer's loading and
                    // no-more flags block a repeat request while one is running or after the last
                    // page.
                    observeState(viewModel.getActionState(), true);
                }
            }
        });
    }

    /**
     * Subscribes an observer tied to this activity's lifecycle to the given state; more picks
     * footer mode or refresh mode, and a null result is skipped in both.
     */
    private void observeState(android.arch.lifecycle.LiveData<LoadResult> state, final boolean more) {
        state.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(@Nullable LoadResult result) {
                if (result == null) {
                    return;
                }
                if (more) {
                    // Footer mode knows only two states: LOADING while the result is loading,
                    // otherwise IDLE, whether the load failed or succeeded.
                    loadMoreAdapter.setState(result.isLoading() ? LoadMoreAdapter.LoadState.LOADING
                            : LoadMoreAdapter.LoadState.IDLE);
                    loadMoreAdapter.notifyDataSetChanged();
                    return;
                }
                // Refresh mode acts only once loading ends: it stops the spinner, hides the
                // loading view, and shows the error view only for an error result.
                if (!result.isLoading()) {
                    binding.refreshLayout.setRefreshing(false);
                    binding.loadingView.setVisibility(View.GONE);
                    binding.networkUnavailableView.setVisibility(result.isError() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
