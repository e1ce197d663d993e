/*
 * Shows one screen with two lists: recommended friends, which supports pull to refresh, and user
 * search results, which load more rows on scroll. It acts as the view for both
 * FriendsRecommendPresenter and UserSearchPresenter and as the click listener for both adapters.
 * The searching flag, switched by the search box, decides which list is visible and which
 * presenter initListeners asks to reload. The error view and a profile screen returning a set
 * result code also reload through that method. Follow and unfollow requests go through
 * friendRepository behind a modal progress dialog, with a confirmation dialog before unfollowing,
 * and update the clicked row in place.
 */
package cn.alveria.module.mine.view;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.UserInfoSearchModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.module.mine.presenter.FriendsRecommendPresenter;
import cn.alveria.module.mine.presenter.UserSearchPresenter;
import cn.alveria.module.mine.widget.FindFriendAdapter;
import cn.alveria.module.mine.widget.FriendItemListener;
import cn.alveria.module.mine.widget.UserSearchAdapter;
import cn.alveria.module.mine.widget.UserSearchListener;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.TouchHelper;
import cn.alveria.widget.common.decoration.LinearSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;
import cn.alveria.widget.search.SearchBox;
import cn.alveria.widget.search.SearchListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindFriendsActivity extends AppBaseActivity implements MyOrderListView, UserSearchView, FriendItemListener,
                                                                    UserSearchListener
{

    SwipeRefreshLayout refreshLayout;
    View loadingView;
    View emptyView;
    View searchEmptyView;
    View networkErrorView;

    RecyclerView recommendList;

    SearchBox searchBox;
    IRecyclerView searchList;
    private FindFriendAdapter recommendAdapter;
    private UserSearchAdapter searchAdapter;

    private LinearLayoutManager layoutManager;
    private BaseListItemLoadingView loadMoreFooter;

    private FriendsRecommendPresenter recommendPresenter;
    private UserSearchPresenter searchPresenter;

    private SafeProgressDialog loadingDialog;
    SourceProvider  sourceProvider;
    ToastHelper toaster;
    UserRepository friendRepository;

    /**
     * True while search mode is on; only setSearching changes it.
     */
    private boolean searching = false;
    /**
     * Read only in initLayout, to choose the starting layout.
     */
    private boolean showSearch = false;

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_find_friends);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshView);

        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        searchEmptyView = findViewById(R.id.searchEmptyView);
        networkErrorView = findViewById(R.id.networkUnavailableView);
        recommendList = (RecyclerView) findViewById(R.id.recommendFriendList);

        searchBox = (SearchBox) findViewById(R.id.searchBox);
        searchList = (IRecyclerView) findViewById(R.id.searchFriendsList);

        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));
        // The status of this load-more footer later decides whether another page may be requested,
        // and it shows the end of the search results.
        loadMoreFooter = (BaseListItemLoadingView) searchList.getLoadMoreFooterView();
        loadMoreFooter.setEndTips("没有更多搜索结果了");

        recommendAdapter = new FindFriendAdapter();
        recommendAdapter.setImageLoader(getImageLoader());
        recommendList.setAdapter(recommendAdapter);
        layoutManager = new LinearLayoutManager(this);
        recommendList.setLayoutManager(layoutManager);
        // Converts 10dp of spacing to pixels for the recommendation list's item decoration.
        int spacing = KeyboardUtils.dip2px(getBaseContext(), 10.0F);
        recommendList.addItemDecoration(new SpacingItemDecoration(new LinearSpacingItemDecoration(layoutManager, spacing, 0, spacing)));


        // A zero change duration makes notifyItemChanged redraw the row at once after a follow
        // toggle, instead of cross-fading it.
        recommendList.getItemAnimator().setChangeDuration(0L);

        searchAdapter = new UserSearchAdapter(getImageLoader(), sourceProvider);
        searchList.setIAdapter(searchAdapter);
        layoutManager = new LinearLayoutManager(this);
        searchList.setLayoutManager(layoutManager);

        searchList.getItemAnimator().setChangeDuration(0L);


        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(false);

        // SHOW_SEARCH defaults to false, so without the parameter the toolbar is shown. The hidden
        // view uses INVISIBLE rather than GONE, so it keeps its space.
        showSearch = Router.getInstance().paramsOf(this).getBoolean("SHOW_SEARCH", false);

        if (showSearch) {
            toolbar.setVisibility(View.INVISIBLE);
            searchBox.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            searchBox.setVisibility(View.INVISIBLE);
        }

        // The presenters are built last, once the views they call back into exist, and both share
        // friendRepository. init gives each its loader, with this activity as the Context.
        recommendPresenter = new FriendsRecommendPresenter(this, friendRepository);
        recommendPresenter.init(this);
        searchPresenter = new UserSearchPresenter(this, friendRepository);
        searchPresenter.init(this);
    }

    @Override
    protected void initData()
    {
        // Pull to refresh only reloads recommendations; setSearching turns it off in search mode.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recommendPresenter.refreshFriends();
            }
        });
        // Tapping the network error view retries whichever list is currently active.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                initListeners();
            }
        });
        recommendAdapter.setListener(this);
        searchAdapter.setListener(this);
        searchList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for more only while the footer is gone and the list has rows. No second
                // request starts while one is loading or after the end is reached, and an empty
                // result list never pages. showLoadingMore, appendUsers, showHint and
                // showSearchEnd set the footer status this check reads.
                if (loadMoreFooter.isGone() && searchAdapter.getItemCount() > 0) {
                    searchPresenter.loadMore();
                }
            }
        });

        // A submitted keyword starts a fresh first-page search; cancelling the search box closes
        // the whole screen.
        searchBox.setOnSearchListener(new SearchListener() {
            @Override
            public void onSearch(String keyword) {
                searchPresenter.setKeyword(keyword);
                searchPresenter.search();
            }

            @Override
            public void onSearchingChanged(boolean searching) {
                setSearching(searching);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void initListeners()
    {
        // Despite its name, this loads data. In search mode it reruns the search with the last
        // stored keyword, which clears the list if that keyword is empty. Otherwise it loads
        // recommendations with the full loading view.
        if (searching) {
            searchPresenter.search();
        } else {
            recommendPresenter.loadFriends();
        }
    }

    /**
     * Swaps the visible list, enables pull to refresh only for recommendations, then reloads the
     * newly shown mode through initListeners.
     */
    private void setSearching(boolean searching) {
        this.searching = searching;
        if (searching) {
            refreshLayout.setEnabled(false);
            searchList.setVisibility(View.VISIBLE);
            recommendList.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnabled(true);
            searchList.setVisibility(View.GONE);
            recommendList.setVisibility(View.VISIBLE);
        }
        initListeners();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch going down outside the search box hides the keyboard first. In search mode
        // with no text typed, the tap instead clears the search box and never reaches the views
        // beneath it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !TouchHelper.isTouchInView(searchBox, event)) {
            KeyboardUtils.hideSoftInput(getApplicationContext(), searchBox.getInputView());
            if (searching && TextUtils.isEmpty(searchBox.getText())) {
                searchBox.clearSearch();
                return true;    //消费掉Touch事件
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showLoading() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshing() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        // Refresh keeps the current list and shows only the spinner, unlike showLoading which
        // shows the full loading view.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showLoadingMore() {
        // Marks a page request as in flight, which also blocks further load-more triggers until
        // the footer is reset.
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
    }

    @Override
    public void showEmptyView() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSearchResults() {
        // Empties the search list and hides the footer and every status view.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        networkErrorView.setVisibility(View.GONE);
        searchAdapter.setUsers(Collections.emptyList());
        // The no-results view shows only when text is typed. An empty keyword clears quietly,
        // while a keyword with no matches shows it.
        searchEmptyView.setVisibility(!TextUtils.isEmpty(searchBox.getText()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchEnd() {
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.THE_END);
    }

    @Override
    public void showError(String content) {
        // Runs when a first load or refresh fails. The message is toasted, both loading indicators
        // stop, and the network error view appears as a tap-to-retry panel.
        toaster.showShort(content);
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHint(String content) {
        // Runs when a load-more page fails. The rows stay as they are and the footer returns to
        // gone, so the next scroll can try the same page again.
        toaster.showShort(content);
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
    }

    @Override
    public void showFriends(List<FriendItem> friends) {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        // Clears every status view, including the search one, before replacing all the
        // recommendation rows.
        recommendAdapter.setItems(friends);
    }

    @Override
    public void showUsers(List<UserInfoSearchModel> users) {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        // The first page of a new search replaces any earlier results; later pages arrive through
        // appendUsers.
        searchAdapter.setUsers(users);
    }

    @Override
    public void appendUsers(List<UserInfoSearchModel> users) {
        // Hiding the footer again allows load-more to fetch the next page.
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        searchAdapter.addUsers(users);
    }

    @Override
    public void onItemClick(final FriendItem item, int position) {
        // Opens the user's profile with the row position; routing errors are ignored.
        Router.getInstance().createRequest("/userHome")
                .with("USER_ID", item.getUserSid())
                .with("POSITION", position)
                .navigate(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof ActivityResult) {
                            // Only this result code causes a reload after returning, so other
                            // results keep the current list.
                            if (((ActivityResult)result).getResultCode() == 9966) {
                                initListeners();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onImageClick(final FriendItem item, int position, int index) {
        ArrayList<PreviewImage> images = new ArrayList<>();
        // Every image of the item goes into the preview list, with 0 passed for both size
        // arguments.
        for (String img : item.getImg()) {
            images.add(PreviewImage.ofSized(img, 0, 0));
        }
        Router.getInstance().createRequest("/imagePreview")
                .with("POSITION", position)
                .with("SHOW_SAVE_MENU", true)
                .with("IMAGES", images)
                .navigate(this);
    }

    @Override
    public void onFollowClick(final FriendItem item, final int position) {
        // The item's follow state decides the action. On success the item is changed in place and
        // only its row is rebound, so the list is not reloaded.
        if (item.isFollowed()) {
            confirmUnfollow(item.getUserSid(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    item.setFollowed(false);
                    recommendAdapter.notifyItemChanged(position);
                    toaster.showShort("已取消关注");
                }

                @Override
                public void onError(Throwable t) {
                    ErrorHandler.showError(t);
                }
            });
        } else {
            // Recommended users are always followed with both block flags false, so followUser's
            // block checks never apply here.
            followUser(item.getUserSid(), false, false, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    item.setFollowed(true);
                    recommendAdapter.notifyItemChanged(position);
                    toaster.showShort("已成功关注");
                }

                @Override
                public void onError(Throwable t) {
                    ErrorHandler.showError(t);
                }
            });
        }
    }

    @Override
    public void onItemClick(UserInfoSearchModel user, int position) {
        // Tapping your own search result opens the own-profile screen instead of the user page,
        // with no result handling.
        if (TextUtils.equals(user.getUserSid(), sourceProvider.provide().getUserSid())) {
            Router.getInstance().createRequest("/selfHome")
                    .navigate(this);
            return;
        }

        Router.getInstance().createRequest("/userHome")
                .with("USER_ID", user.getUserSid())
                .with("POSITION", position)
                .navigate(this, new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof ActivityResult) {
                            // Follows the same rule as the recommendation click: only this result
                            // code reloads, and here the reload reruns the search.
                            if (((ActivityResult)result).getResultCode() == 9966) {
                                initListeners();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onFollowClick(final UserInfoSearchModel item, final int position) {
        if (TextUtils.equals(item.getUserSid(), "507f6bf3421aa93f40000005")) {
            //该账号不处理关注操作
            return;
        }
        // The follow state is read as a boolean but written back as 1 or 0.
        if (item.isFollow()) {
            confirmUnfollow(item.getUserSid(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    item.setFollow(0);
                    searchAdapter.notifyItemChanged(position);
                    toaster.showShort("已取消关注");
                }

                @Override
                public void onError(Throwable t) {
                    ErrorHandler.showError(t);
                }
            });
        } else {
            // The search model's block flags are passed on, so following a blocked or blocking
            // user fails before any request is made.
            followUser(item.getUserSid(), item.isBlack(), item.isBeBlacked(), new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    item.setFollow(1);
                    searchAdapter.notifyItemChanged(position);
                    toaster.showShort("已成功关注");
                }

                @Override
                public void onError(Throwable t) {
                    ErrorHandler.showError(t);
                }
            });
        }
    }

    /**
     * Either block flag reports an error built from a string resource, without showing the dialog
     * or calling the repository. isBlack is checked before isBeBlacked, so when both are set only
     * the first message appears.
     */
    private void followUser(String userId, boolean isBlack, boolean isBeBlacked, final Callback<Boolean> callback) {
        if (isBlack) {
            callback.onError(new ParseException2(getString(R.string.can_not_follow_for_black)));
        } else if (isBeBlacked) {
            callback.onError(new ParseException2(getString(R.string.can_not_follow_for_be_blacked)));
        } else {
            // The dialog is not cancelable, so both repository outcomes dismiss it before handing
            // the result on.
            loadingDialog.show();
            friendRepository.followUser(getHostContext(), userId, new cn.alveria.data.base.Callback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    loadingDialog.dismiss();
                    // The Boolean is true for a follow and false for an unfollow; the callers here
                    // do not read it.
                    callback.onSuccess(true);
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    callback.onError(e);
                }
            });
        }
    }

    /**
     * Asks for confirmation first. The left button only closes the dialog and never calls back;
     * the right one closes it and sends the unfollow request behind the progress dialog.
     */
    private void confirmUnfollow(final String userId, final Callback<Boolean> callback) {
        final CenterDialog centerDialog = DialogFactory.createCenterDialog(this);
        centerDialog.setMessage("取消关注");
        centerDialog.setContent("取消关注此人,将无法接受TA的全部动态,是否继续?");
        centerDialog.setLeftText("取消");
        centerDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
            }
        });
        centerDialog.setRightText("确定");
        centerDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.dismiss();
                loadingDialog.show();
                friendRepository.unfollowUser(getHostContext(), userId, new cn.alveria.data.base.Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        loadingDialog.dismiss();
                        callback.onSuccess(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        callback.onError(e);
                    }
                });
            }
        });
        centerDialog.show();
    }
}
