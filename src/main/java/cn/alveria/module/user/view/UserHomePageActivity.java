/*
 * Home page for the user named by the USER_ID router parameter: the header shows level info, a
 * bottom bar offers the relation action and chat, and the list shows footprints. initLayout() gets
 * UserDetailViewModel and UserFootprintViewModel and observes their detail and footprint LiveData.
 * Each detail Topic goes to bindUserInfo(), which either shows the blocked overlay or fills the
 * toolbar, relation bar and header. loadData() is empty, so header data comes only from the detail
 * LiveData. Paging follows the same refresh and load-more observation as SelfHomePageActivity, and
 * initData() wires the relation and chat buttons.
 */
package cn.alveria.module.user.view;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.user.UserDetailViewModel;
import cn.alveria.module.user.UserFootprintViewModel;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.UserLevelInfo;
import cn.alveria.module.user.widget.holder.UserInfoViewHolder;
import cn.alveria.util.ToastHelper;

import java.util.List;

public class UserHomePageActivity extends BaseUserHomeActivity {

    /**
     * Set through UserHomePageInjector; moreActionHandler serves both the options menu and the
     * relation bar.
     */
    UserRepository userRepository;
    PostRepository footprintRepository2;
    ToastHelper sessionManager2;

    UserFootprintViewModel footprintViewModel;
    UserDetailViewModel userDetailViewModel;
    UserActions moreActionHandler;

    private UserInfoViewHolder headerHolder;

    /**
     * The last detail received, held as a Topic. It is null until the first emission and becomes
     * null again when a null detail arrives, so readers check it first.
     */
    private Topic currentUser;
    /**
     * 来源
     */
    private String fromSource;

    private boolean resultChanged = false;

    /**
     * Observed LoadResult instances, compared by reference in observeRefreshState() and
     * observeNextPage().
     */
    private LiveData<LoadResult> refreshState;

    private LiveData<LoadResult> loadMoreState;

    @Override
    protected void initLayout() {
        super.initLayout();
        // FROM defaults to an empty string. The value chat makes the chat button close this screen
        // instead of routing.
        fromSource = Router.getInstance().paramsOf(this).getString("FROM", "");

        // 初始化界面状态
        userDetailViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserDetailViewModel.class);
        // Both view models come from the same injected factory and are scoped to this activity, so
        // they outlive configuration changes.
        footprintViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserFootprintViewModel.class);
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

        // A null Topic is passed on as well; bindUserInfo() stores it and returns early.
        userDetailViewModel.getDetail().observe(this, new Observer<Topic>() {
            @Override
            public void onChanged(Topic topic) {
                onDetailChanged(topic);
            }
            private void onDetailChanged(Topic topic) {
                bindUserInfo(topic);
            }
        });
    }

    @Override
    protected void initData() {
        // The base setup runs first: scroll listener, image loader and load-more trigger. The
        // bottom-bar buttons are wired after it.
        super.initData();

        relationLayout.setOnClickListener(v -> {
            // 处理关联操作
            toggleRelation();
        });

        chatView.setOnClickListener(v -> {
            // Any source other than chat routes to /chat with USER_ID and FROM=userHomePage.
            // Nothing happens when userId is empty.
            if ("chat".equals(fromSource)) {
                openChat();
            } else {
                // 跳转到聊天界面
                if (!TextUtils.isEmpty(userId))
                    Router.getInstance().createRequest("/chat")
                            .put("USER_ID", userId)
                            .put("FROM", "userHomePage")
                            .start(this);
            }
        });
    }

    @Override
    protected void createHeader() {
        // 添加头部
        headerHolder = UserInfoViewHolder.create(recyclerView.getHeaderContainer(), createImageLoader());
        // headerView is needed by ToolbarScrollListener in initData(); the holder itself is bound
        // later in bindUserInfo().
        headerView = headerHolder.itemView;
        recyclerView.addHeaderView(headerView);

    }

    /**
     * Nothing is requested here; the header gets its data only through getDetail(), which is
     * observed in initLayout().
     */
    @Override
    protected void loadData() {
    }


    /**
     * A null topic makes the icon INVISIBLE, keeping its space. Otherwise the first match wins:
     * currentUser.isCollapsed() shows the cancel icon and 解除黑名单; isLocked() shows ic_user_friend
     * with 互相关注 when isHidden() is also true, else ic_user_follow with 已关注; anything else shows
     * ic_user_addfriend and 关注. bindUserInfo() passes currentUser, so the argument and the field
     * are the same object there.
     */
    public void bindRelation(Topic topic) {
        if (topic == null) {
            relationIcon.setVisibility(View.INVISIBLE);
        } else {
            relationIcon.setVisibility(View.VISIBLE);
            if (currentUser.isCollapsed()) {
                relationIcon.setImageResource(R.drawable.ic_user_cancelblack);
                relationText.setText("解除黑名单");
            } else if (topic.isLocked()) {
                if (topic.isHidden()) {
                    relationIcon.setImageResource(R.drawable.ic_user_friend);
                    relationText.setText("互相关注");
                } else {
                    relationIcon.setImageResource(R.drawable.ic_user_follow);
                    relationText.setText("已关注");
                }
            } else if (topic.isHidden()) {
                relationIcon.setImageResource(R.drawable.ic_user_addfriend);
                relationText.setText("关注");
            } else {
                relationIcon.setImageResource(R.drawable.ic_user_addfriend);
                relationText.setText("关注");
            }
        }
    }

    @Override
    protected void loadHistory(boolean isRefresh) {
        // true comes from initListeners(), false from the load-more listener in the base
        // initData().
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
        // A repeated call with the same instance returns here; a new instance first drops the
        // observers of the old one.
        if (state == refreshState) return;
        if (refreshState != null) refreshState.removeObservers(this);
        refreshState = state;
        state.observe(this, new Observer<LoadResult>() {
            @Override
            public void onChanged(LoadResult loadResult) {
                onResult(loadResult);
            }

            private void onResult(LoadResult result) {
                if (result == null) {
                    // A null result only calls onEmptyFootprints(); loading results are skipped,
                    // and finished ones add the end tip when isState(4) is true.
                    onEmptyFootprints();
                    return;
                }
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
        // The footer shows LOADING even when the current load-more state is reused below.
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
                    // Null and finished results hide the footer; isState(4) then switches it to
                    // the end tip.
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
        // The menu needs a loaded user for whom isEdited() is false and a userId other than this
        // fixed string. Before the first detail arrives it is skipped, and bindUserInfo() calls
        // invalidateOptionsMenu() so it is built again once the data is in.
        if (currentUser != null && !currentUser.isEdited() && !userId.equals("507f6bf3421aa93f40000005")) {
            getMenuInflater().inflate(R.menu.menu_user_home_page, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the share dialog for the current user, unlike the self page, which shows its own
        // more actions.
        if (item.getItemId() == R.id.user_home_action_more) {
            // 显示更多操作
            moreActionHandler.showShareDialog(currentUser);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opened from the chat with this user: the chat is the screen below, so this one closes.
     */
    private void openChat() {
        finish();
    }

    private void toggleRelation() {
        // Does nothing before the detail loads or when the user's title equals the fixed id
        // string. The order follows bindRelation(): isCollapsed() is tested first, so it wins even
        // when isLocked() is also true; then isLocked() leads to unfollow and anything else to
        // follow.
        if (currentUser == null) return;
        if ("507f6bf3421aa93f40000005".equals(currentUser.getTitle())) {
            return;
        }

        if (currentUser.isCollapsed()) {
            // 解除黑名单
            moreActionHandler.confirmRemoveBlacklist(currentUser);
        } else if (currentUser.isLocked()) {
            moreActionHandler.requestUnfollow(currentUser);
        } else {
            moreActionHandler.requestFollow(currentUser);
        }
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(9966);
        }
        super.onBackPressed();
    }

    public void bindUserInfo(Topic userDetail) {
        // The detail is stored before the null check, so a null detail clears currentUser and
        // leaves the views as they were.
        currentUser = userDetail;

        if (currentUser == null) {
            return;
        }
        // 昵称
        title = userDetail.getAuthor();
        // For an edited user the blocked overlay is shown. Its empty click listener makes it take
        // taps instead of passing them to the views behind it, scrolling stops and the navigation
        // icon changes. The toolbar, bottom bar and header are not bound, and the menu is not
        // rebuilt.
        if (currentUser.isEdited()) {
            userBlockedView.setVisibility(View.VISIBLE);
            userBlockedView.setOnClickListener(v -> {
            });
            recyclerView.stopScroll();
            toolbar.setNavigationIcon(R.drawable.go_back_black_alpha);
        } else {
            // Rebuilds the options menu now that onCreateOptionsMenu() can see a loaded user.
            invalidateOptionsMenu();
            setToolbarTitle(userDetail.getAuthor());
            toolbar.setTitleTextColor(ResourcesCompat.getColor(this.getResources(), R.color.transparent, null));
            // Shows otherLayout, which showLoadingState() hides when a new intent arrives.
            otherLayout.setVisibility(View.VISIBLE);
            // 等级与签名
            UserLevelInfo userLevelInfo = UserLevelInfo.of(userDetail);
            // Receives currentUser, the same detail object, before the header is bound.
            bindRelation(currentUser);
            headerHolder.bind(this, userLevelInfo);
        }

    }
}
