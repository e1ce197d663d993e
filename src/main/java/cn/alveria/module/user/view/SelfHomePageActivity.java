/*
 * Home page built from the account's own data: the header shows the name, level and signature from
 * AccountState, and the list shows footprints from MyFootprintViewModel. initLayout() subscribes,
 * bound to the activity lifecycle, to the view model's footprint list and to the repository's
 * self-info stream. loadData() asks the repository to refresh the account, and the header is
 * updated only from that stream. loadHistory() observes the refresh or load-more LoadResult to
 * drive the footer. Rows allow long press, and the more menu passes the latest AccountState to
 * UserActions.
 */
package cn.alveria.module.user.view;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.alveria.business.R;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.UserProfileLevel;
import cn.alveria.module.user.widget.holder.SelfInfoViewHolder;

import java.util.List;

public class SelfHomePageActivity extends BaseUserHomeActivity {

    /**
     * Set through SelfHomePageInjector. homeRepository has to be present before initLayout(),
     * which subscribes to its self-info state.
     */
    SourceProvider userRepository;
    AccountRepositoryImpl homeRepository;
    FootprintRepository footprintRepository;

    /**
     * Obtained in initLayout() from the injected viewModelFactory.
     */
    MyFootprintViewModel footprintViewModel;
    UserActions moreActionHandler;

    private SelfInfoViewHolder headerHolder;
    /**
     * Latest AccountState from the self-info stream. It is null until the first emission and is
     * passed to the more-actions handler as it is.
     */
    AccountState currentUser;
    /**
     * The LoadResult instances currently observed for refresh and paging. They are compared by
     * reference so that one instance never gets two observers.
     */
    private LiveData<LoadResult> refreshState;
    private LiveData<LoadResult> loadMoreState;

    @Override
    protected void initLayout() {
        // Must run first. It inflates the views, calls createHeader() to build the header and
        // creates footprintAdapter, which is used just below.
        super.initLayout();

        // 设置可长按
        footprintAdapter.setAllowLongPress(true);

        // 初始化界面状态
        footprintViewModel = ViewModelProviders.of(this, viewModelFactory).get(MyFootprintViewModel.class);
        // Each footprint list emission hides the full-screen loading view and hands the list to
        // the adapter.
        footprintViewModel.getFootprints().observe(this, new Observer<List<FootprintItem>>() {
            @Override
            public void onChanged(List<FootprintItem> footprintItems) {
                showFootprints(footprintItems);
            }

            private void showFootprints(List<FootprintItem> items) {
                hideLoading();
                // 添加数据
                addFootprints(items);
            }
        });

        // ObservableLiveData wraps the repository's observable so that it is observed with this
        // activity as lifecycle owner, like the other LiveData here. Each AccountState goes to
        // bindAccountState().
        ObservableLiveData.fromObservable(homeRepository.getSelfInfoState())
                .observe(this, new Observer<AccountState>() {
                    @Override
                    public void onChanged(AccountState accountState) {
                        onAccountState(accountState);
                    }

                    public void onAccountState(AccountState accountState) {
                        bindAccountState(accountState);
                    }
                });
    }

    @Override
    protected void createHeader() {
        // 添加头部
        headerHolder = SelfInfoViewHolder.create(recyclerView.getHeaderContainer(), createImageLoader());
        // headerView has to be set here because initData() passes it to ToolbarScrollListener.
        headerView = headerHolder.itemView;
        recyclerView.addHeaderView(headerView);

    }

    @Override
    protected void loadData() {
        // The call's own emissions are discarded; the header is updated only by
        // getSelfInfoState(), observed in initLayout().
        homeRepository.refreshSelfInfo().subscribe();
    }

    /**
     * Relies on headerHolder, which createHeader() creates before any state is observed.
     */
    private void bindAccountState(AccountState accountState) {
        // Stores the state for the more menu, then sets the title, the toolbar text and the header
        // binding from it.
        currentUser = accountState;

        // 昵称
        title = accountState.getName();
        setToolbarTitle(accountState.getName());
        // Recolored transparent after setting the title, as in the base layout, so the name is set
        // without being visible.
        toolbar.setTitleTextColor(ResourcesCompat.getColor(this.getResources(), R.color.transparent, null));

        // 等级与签名
        UserProfileLevel userProfileLevel = UserProfileLevel.of(accountState);
        headerHolder.bind(this, userProfileLevel);
    }

    @Override
    protected void loadHistory(boolean isRefresh) {
        // true comes from initListeners() on start or on a new intent, false from the load-more
        // listener installed in initData().
        if (isRefresh) {
            observeRefreshState();
        } else {
            observeNextPage();
        }
    }

    /**
     * 请求刷新状态
     */
    private void observeRefreshState() {
        // The view model hands back the same state while it is loading; it is observed once.
        LiveData<LoadResult> state = footprintViewModel.getRefreshState();
        // When the instance differs, observers on the previous one are removed first, so its later
        // results cannot reach this screen.
        if (state == refreshState) return;
        if (refreshState != null) refreshState.removeObservers(this);
        refreshState = state;
        state.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult loadResult) {
                onResult(loadResult);
            }

            private void onResult(LoadResult result) {
                // A null result is treated like a finished one without the end tip: only
                // onEmptyFootprints() runs.
                if (result == null) {
                    onEmptyFootprints();
                    return;
                }
                // Loading results are skipped. A finished result reaches onEmptyFootprints() and,
                // when isState(4) is true, the end tip.
                if (result.isLoading()) return;

                onEmptyFootprints();
                if (result.isState(4)) {
                    showEndTip();
                }
            }
        });
    }

    /**
     * 请求加载更多状态
     */
    private void observeNextPage() {
        // The LOADING footer is shown before the reference check, so it appears even when an
        // existing load is being reused.
        showLoadMore();
        // The view model hands back the same state while it is loading; it is observed once.
        LiveData<LoadResult> state = footprintViewModel.getLoadMoreState();
        if (state == loadMoreState) return;
        if (loadMoreState != null) loadMoreState.removeObservers(this);
        loadMoreState = state;
        state.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult loadResult) {
                onResult(loadResult);
            }

            private void onResult(LoadResult result) {
                if (result == null) {
                    // Null and finished results both hide the footer; for isState(4) the end tip
                    // then replaces the GONE status.
                    hideLoadMore();
                    return;
                }
                if (result.isLoading()) return;

                hideLoadMore();
                if (result.isState(4)) {
                    showEndTip(); // 显示结束提示
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated for every userId except this fixed id string; for that id the
        // default menu handling applies.
        if (!TextUtils.equals(userId, "507f6bf3421aa93f40000005")) {
            getMenuInflater().inflate(R.menu.menu_user_home_page, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // currentUser is still null if no AccountState has arrived when the item is tapped.
        if (item.getItemId() == R.id.user_home_action_more) {
            // 显示更多操作
            moreActionHandler.showSelfMoreActions(currentUser);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Result code 101 is set before calling super, so it is in place when the activity closes.
        setResult(101);
        super.onBackPressed();
    }
}
