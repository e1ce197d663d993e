/*
 * Shows the user's contacts in two tabs, each a ContactsFragment chosen by a type argument, with
 * follow and fan counts added to the tab titles. The search bar swaps the tabs for a paged result
 * list. searchFriends stores the text, resets the page counter and replaces the list, while
 * load-more reuses that text and appends the next page. Following or unfollowing from a result
 * flips the topic's locked flag and fetches the counts again, which re-titles the tabs. A guide
 * tip points at the find-friends menu entry on each resume until that entry is used.
 */
package cn.alveria.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.user.FriendCountModel;
import cn.alveria.data.entity.user.FriendsInfoModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.repository.user.mapper.FriendsInfoMapper;
import cn.alveria.c.audio.BooleanPrefs;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.mine.widget.FriendsAdapter;
import cn.alveria.module.mine.widget.ItemActionListener;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.LoadingDialog;
import cn.alveria.widget.common.TouchHelper;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.guide.GuideConfig;
import cn.alveria.widget.guide.GuidePopup;
import cn.alveria.widget.guide.GuideTips;
import cn.alveria.widget.search.SearchBar;
import cn.alveria.widget.search.SearchListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends AppBaseActivity {

    /**
     * Count suffixes for the tab titles, such as (12); they stay empty until requestFriendCount
     * succeeds, so titles first appear without a number.
     */
    private String followCountText;
    private String fansCountText;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppBarLayout searchBarLayout;
    IRecyclerView searchResultList;
    View emptyView;
    SearchBar searchBar;
    UserRepository userRepository;
    AccountRepositoryImpl accountRepository;
    ToastHelper toastHelper;
    private EditText searchInput;
    private ContactsPagerAdapter pagerAdapter;
    private FriendsAdapter friendsAdapter;
    private BaseListItemLoadingView loadingFooter;
    /**
     * Used only as the search page counter: reset on a new search, read for each request and
     * advanced after each success.
     */
    private LoadingDialog searchPaging;
    private GuidePopup guidePopup;
    private FriendsInfoMapper friendsInfoMapper = new FriendsInfoMapper();
    /**
     * Set only by a refreshing search; an empty value makes searchFriends clear the list without a
     * request.
     */
    private String lastSearchText = "";

    public ContactsActivity() {
        followCountText = "";
        fansCountText = "";
    }

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_contacts);

        viewPager = (ViewPager) findViewById(AppResources.IdRes.container);
        tabLayout = (TabLayout) findViewById(AppResources.IdRes.titleTabLayout);
        searchBarLayout = (AppBarLayout) findViewById(AppResources.IdRes.searchBarLayout);
        searchResultList = (IRecyclerView) findViewById(AppResources.IdRes.searchResultList);
        emptyView = findViewById(AppResources.IdRes.emptyView);
        searchBar = (SearchBar) findViewById(AppResources.IdRes.searchBar);
        // The tabs are bound to the pager, so their titles come from
        // ContactsPagerAdapter.getPageTitle.
        pagerAdapter = new ContactsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Starts collapsed; onSearchStateChanged expands it when search is turned on.
        searchBarLayout.setExpanded(false);
        friendsAdapter = new FriendsAdapter(getImageLoader());
        searchResultList.setIAdapter(friendsAdapter);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        loadingFooter = (BaseListItemLoadingView) searchResultList.getLoadMoreFooterView();
        loadingFooter.setEndTips("");
        searchPaging = new LoadingDialog();
        searchInput = searchBar.getInputView();

        Intent params = getIntent();
        selectInitialTab(params);
    }

    private void selectInitialTab(Intent params) {
        // Only Fan selects the second tab; any other or missing value keeps the first.
        String tab = Router.getInstance().paramsOf(this).getString("TAB", "");
        if (TextUtils.equals(tab, "Fan")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchResultList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only when the footer reports gone and results are already listed; the
                // footer is set to LOADING before the request.
                if (loadingFooter.isGone() && friendsAdapter.getItemCount() > 0) {
                    loadingFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
                    // Uses the text of the last submitted search, not the text currently in the
                    // input.
                    searchFriends(false, lastSearchText);
                }
            }
        });

        searchBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.requestFocus();
            }
        });

        searchBar.setOnSearchListener(new SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // Leading and trailing spaces are dropped, so searching "  tom " sends tom, and a
                // blank entry becomes empty text that clears the list.
                searchFriends(true, searchText.trim());
            }

            @Override
            public void onSearchStateChanged(boolean enable) {
                // Turning search on hides the tabs, shows the result list and expands the bar;
                // turning it off reverses the first two and leaves the bar as it is.
                if (enable) {
                    tabLayout.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                    searchBarLayout.setExpanded(true);
                } else {
                    tabLayout.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClear() {
                searchBar.clearSearch();
            }
        });

        friendsAdapter.setListener(new ItemActionListener() {
            @Override
            public void onPrimaryAction(final Topic topic) {

                // Compares the entry's title with the signed-in account's title: a match opens the
                // user's own home page, anything else opens a chat with that title as USER_ID.
                if (!topic.getTitle().equals(accountRepository.provide().getTitle())) {
                    Router.getInstance().createRequest("/chat")
                            .putParam("USER_ID", topic.getTitle())
                            .start(ContactsActivity.this);
                } else {
                    Router.getInstance().createRequest("/selfHome").start(ContactsActivity.this);
                }
            }

            @Override
            public void onSecondaryAction(final Topic topic) {
                // A locked topic is handled as already followed: the user confirms and then it is
                // unfollowed; an unlocked one is followed at once, with no dialog.
                if (topic.isLocked()) {
                    final CenterDialog dialog = DialogFactory.createCenterDialog(ContactsActivity.this);
                    dialog.setMessage("取消关注");
                    dialog.setContent("取消关注此人,将无法接受TA的全部动态,是否继续?");
                    dialog.setLeftText("取消");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText("确定");
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            userRepository.unfollowUser(ContactsActivity.this, topic.getTitle(), new Callback<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The flag is flipped and the list redrawn only on success;
                                    // the counts are fetched again so the tab titles follow.
                                    topic.setLocked(false);
                                    friendsAdapter.notifyDataSetChanged();
                                    requestFriendCount();
                                    toastHelper.showShort("已取消关注");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorHandler.showError(e);
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    userRepository.followUser(ContactsActivity.this, topic.getTitle(), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            topic.setLocked(true);
                            friendsAdapter.notifyDataSetChanged();
                            requestFriendCount();
                            toastHelper.showShort("已成功关注");
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.showError(e);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == AppResources.IdRes.main_action_find_friends) {
            openFindFriends();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void openFindFriends() {
        Router.getInstance().createRequest("/findFriends")
                .putParam("SHOW_SEARCH", true)
                .start(this);
        // Opening find friends is the only step here that marks the guide done.
        dismissGuideTip();
    }


    /**
     * refresh true starts a new search: it stores searchText, resets the page and hides the empty
     * view and footer. Empty text clears the result list and returns without a request, whether or
     * not refresh is set.
     */
    private void searchFriends(final boolean refresh, String searchText) {
        if (refresh) {
            lastSearchText = searchText;
            searchPaging.reset();
            emptyView.setVisibility(View.GONE);
            loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
        }

        if (TextUtils.isEmpty(searchText)) {
            emptyView.setVisibility(View.GONE);
            loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
            friendsAdapter.setItems(new ArrayList<Topic>());
            friendsAdapter.notifyDataSetChanged();
            return;
        }

        // Asks for the page held by searchPaging, which is the first page right after a reset.
        userRepository.searchFriends(this, searchText, searchPaging.getPage(), new Callback<List<FriendsInfoModel>>() {
            @Override
            public void onSuccess(List<FriendsInfoModel> data) {
                if (viewPager == null) {
                    return;
                }

                List<Topic> topics = friendsInfoMapper.mapList(data);
                emptyView.setVisibility(View.GONE);
                loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
                // The page advances after every success, even when the page came back empty.
                searchPaging.nextPage();
                // A new search replaces the list and shows the empty view when nothing matched; a
                // later page is appended, or, if empty, sets the footer to THE_END.
                if (refresh) {
                    if (topics == null || topics.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    friendsAdapter.setItems(topics);
                } else if (topics != null && topics.size() != 0) {
                    friendsAdapter.addItems(topics);
                } else {
                    loadingFooter.setStatus(BaseListItemLoadingView.Status.THE_END);
                }
                friendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (viewPager == null) {
                    return;
                }

                // On failure the page is not advanced, so the next load-more asks for the same
                // page again.
                emptyView.setVisibility(View.GONE);
                loadingFooter.setStatus(BaseListItemLoadingView.Status.GONE);
                ErrorHandler.showError(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts and tip are refreshed each time the screen resumes.
        requestFriendCount();
        showGuideTip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tip is hidden while paused; onResume shows it again if the guide is not yet marked
        // done.
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }

    private void showGuideTip() {
        // The tip shows only while the ME_FIND_FRIEND flag in the guide_config preferences is
        // false.
        boolean done = BooleanPrefs.getBoolean(getApplicationContext(), "guide_config", "ME_FIND_FRIEND", false);
        if (!done) {
            guidePopup = GuideTips.show(toolbar, new GuideConfig(AppResources.IdRes.main_action_find_friends, "ME_FIND_FRIEND", "发现有趣之人，\n为你的朋友圈添点彩",
                    KeyboardUtils.dpToPx(this, -100.0F), KeyboardUtils.dpToPx(this, -10.0F), 53, 0L, 300L));
            GuideTips.setGuideEnabled("ME_FIND_FRIEND", true);
        }
    }

    private void dismissGuideTip() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        // Written even if no popup was shown, so later calls to showGuideTip skip the tip.
        BooleanPrefs.putBoolean(getApplicationContext(), "guide_config", "ME_FIND_FRIEND", true);
    }

    public void requestFriendCount() {
        userRepository.getFriendCount(ContactsActivity.this, new Callback<FriendCountModel>() {
            @Override
            public void onSuccess(FriendCountModel data) {
                if (viewPager == null) {
                    return;
                }

                // Builds the title suffixes, e.g. a follow count of 5 gives (5); notifying the
                // adapter makes the bound tabs read getPageTitle again.
                followCountText = " (" + data.getFollowCount() + ")";
                fansCountText = " (" + data.getFansCount() + ")";
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Errors leave the previous counts in the titles.
                if (viewPager == null) {
                    return;
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch outside the search bar hides the keyboard and drops focus from an empty input
        if (!TouchHelper.isTouchInside(searchBarLayout, ev)) {
            // Runs on every touch outside the bar, whether or not the input has focus.
            KeyboardUtils.hideKeyboard(this, searchBar);
            if (TextUtils.isEmpty(searchInput.getText()) && searchInput.hasFocus()) {
                searchInput.clearFocus();
                // Returning true consumes this touch, so it does not reach the view under it;
                // focus is cleared only when the input is empty, so typed text keeps focus.
                return true;
            }
        }

        // A touch on the pager hides the tip without marking the guide done, so it can appear
        // again on the next resume.
        if (TouchHelper.isTouchInside(viewPager, ev)) {
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed finishes the activity; the toolbar's
        // back button goes through here too.
        setResult(101);
        super.onBackPressed();
    }

    /**
     * Has two pages; each getItem call builds a new ContactsFragment, and its type argument tells
     * it which list to show.
     */
    public class ContactsPagerAdapter extends FragmentPagerAdapter {

        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new ContactsFragment();
            Bundle args = new Bundle();
            // Page 0 gets type 2 and page 1 gets type 3; getCount returns 2, so no other index is
            // asked for.
            if (i == 0) {
                args.putInt("type", 2);
            } else if (i == 1) {
                args.putInt("type", 3);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles carry the count suffix, e.g. 关注 (5); until the counts load, the suffix is
            // empty.
            if (position == 0) {
                return "关注" + followCountText;
            } else if (position == 1) {
                return "粉丝" + fansCountText;
            } else return "";
        }
    }
}
