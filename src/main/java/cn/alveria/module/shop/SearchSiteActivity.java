/*
 * Drives a place-search screen with two modes. When idle, a horizontal strip of place types stays
 * in step with a tabbed pager of result fragments: items grow toward the centre slot, the strip
 * settles on the largest item and selects page position minus one, and a page change scrolls the
 * strip back to match. When the search box gains focus, it animates into search mode and shows hot
 * keywords from ShopRepository and a stored history of up to eight keywords. Each non-empty text
 * change then queries nearby places, dropping replies for text no longer in the box. Keyword taps,
 * result taps and submitted searches all feed addSearchHistory, which keeps memory and preferences
 * storage in step.
 */
package cn.alveria.module.shop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import cn.alveria.business.R;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.shop.HotSearchShopModel;
import cn.alveria.data.repository.search.cache.SearchHistory;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.model.HotSearchShopItem;
import cn.alveria.module.shop.model.ShopType;
import cn.alveria.module.shop.widget.adapter.SearchSiteAdapter;
import cn.alveria.module.shop.widget.flowtaglayout.FlowTagAdapter;
import cn.alveria.module.shop.widget.flowtaglayout.FlowTagLayout;
import cn.alveria.module.shop.widget.flowtaglayout.OnTagClickListener;
import cn.alveria.module.shop.widget.holder.HistoryViewHolder;
import cn.alveria.module.shop.widget.holder.SiteTypeViewHolder;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.ActivityBoundAdapter;
import cn.alveria.widget.common.TouchHelper;
import cn.alveria.widget.search.SearchBox;
import cn.alveria.widget.search.SearchBoxBehavior;
import cn.alveria.widget.search.SearchListener;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchSiteActivity extends AppBaseActivity {

    FlowTagLayout hotSearchView;
    RecyclerView historySearchView;
    LinearLayout historySearchLayout, hotSearchLayout, goBackLayout, clearSearchHistoryLayout, hotSearchContainer;
    AppBarLayout appBarLayout;
    SearchBox searchBox;
    RecyclerView siteListView;
    RecyclerView searchResultListView;
    View searchResultLoadingLayout;
    View spaceView;
    private SearchBoxBehavior searchBoxBehavior;
    ViewPager siteTypeViewPager;
    SlidingTabLayout tabLayout;
    /**
     * Set when focus is gained and read when it is lost, so the app bar returns to the expansion
     * state it had before searching.
     */
    private boolean behaviorWasExpanded;
    private boolean searching;
    private FlowTagAdapter<String> hotTagAdapter;
    /**
     * Stays null until loadHotSearch runs; the tag click handler checks for null before indexing
     * into it.
     */
    private List<String> hotSearchKeywords;

    private SiteTypePagerAdapter siteTypePagerAdapter;
    private SiteTypeAdapter siteTypeAdapter;
    private SearchSiteAdapter searchSiteAdapter;
    private HistorySearchAdapter historyAdapter;
    private LinearLayoutManager searchResultLayoutManager;
    private LinearLayoutManager historyLayoutManager;
    private SmoothScrollLayoutManager siteTypeLayoutManager;

    /**
     * Smallest share taken off an item's scale in the type strip, so an item one full slot or more
     * from the centre is drawn at 1 - 0.3 = 0.7.
     */
    private float minScale = 0.3f;
    /**
     * Shared with searchSiteAdapter: searchSites clears and refills this same list in place, then
     * notifies the adapter, rather than handing over a new list.
     */
    private List<AroundmeNearbyModel> searchResults = new ArrayList<>();

    ShopRepository shopRepository;

    /**
     * Holds 14 entries, one per strip item; pager page p shows siteTypes[p + 1], so the first and
     * last entries appear only in the strip and never get a page of their own.
     */
    ShopType[] siteTypes = {
            ShopType.NOFRISTDATA, ShopType.STORE, ShopType.DINING,
            ShopType.COFFEE, ShopType.BAR, ShopType.ENTERTAINMENT,
            ShopType.BUILDING, ShopType.HOME, ShopType.SCENIC,
            ShopType.MIME, ShopType.HOTEL, ShopType.SCHOOL, ShopType.OTHER,
            ShopType.NOLASTDATA};

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_site);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        siteListView = (RecyclerView) findViewById(R.id.searchSiteListView);
        searchResultListView = (RecyclerView) findViewById(R.id.searchResultListView);
        searchResultLoadingLayout = findViewById(R.id.searchSiteResultListLoadingLayout);
        siteTypeViewPager = (ViewPager) findViewById(R.id.siteTypeViewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        searchBox = (SearchBox) findViewById(R.id.searchBox);
        hotSearchView = (FlowTagLayout) findViewById(R.id.hotSearchView);
        hotSearchContainer = (LinearLayout) findViewById(R.id.searchHotLayout);
        historySearchView = (RecyclerView) findViewById(R.id.historySearchView);
        goBackLayout = (LinearLayout) findViewById(R.id.goBackLayout);
        spaceView = findViewById(R.id.spaceView);
        clearSearchHistoryLayout = (LinearLayout) findViewById(R.id.clearSearchHistoryLayout);
        historySearchLayout = (LinearLayout) findViewById(R.id.historySearchLayout);
        hotSearchLayout = (LinearLayout) findViewById(R.id.hotSearchLayout);


        // The strip shows every siteTypes entry horizontally. The custom layout manager is kept in
        // a field because the scroll listeners and the initial selection call its position methods
        // directly.
        siteTypeAdapter = new SiteTypeAdapter(this);
        siteTypeLayoutManager = new SmoothScrollLayoutManager(this);
        siteTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        siteListView.setLayoutManager(siteTypeLayoutManager);
        siteListView.setAdapter(siteTypeAdapter);

        siteTypePagerAdapter = new SiteTypePagerAdapter(getSupportFragmentManager());
        // Keeps five pages on each side of the current one alive, so switching between nearby
        // types does not rebuild their fragments.
        siteTypeViewPager.setOffscreenPageLimit(5);
        siteTypeViewPager.setAdapter(siteTypePagerAdapter);
        // Binding the tabs after the adapter is set lets them take their titles from getPageTitle.
        tabLayout.setViewPager(siteTypeViewPager);

        hotTagAdapter = new FlowTagAdapter<>(this);
        hotSearchView.setAdapter(hotTagAdapter);

        // The adapter is built around the searchResults list itself, which is why searchSites
        // mutates that list instead of replacing it.
        searchSiteAdapter = new SearchSiteAdapter(this, getImageLoader(), searchResults);
        searchResultLayoutManager = new LinearLayoutManager(this);
        searchResultListView.setLayoutManager(searchResultLayoutManager);
        searchResultListView.setAdapter(searchSiteAdapter);

        historyAdapter = new HistorySearchAdapter(this);
        historyLayoutManager = new LinearLayoutManager(this);
        historySearchView.setLayoutManager(historyLayoutManager);
        historySearchView.setAdapter(historyAdapter);

        // The cast assumes the search box's CoordinatorLayout behavior is a SearchBoxBehavior;
        // setSearching and animateSearchBox drive the box's collapse state through it.
        searchBoxBehavior = (SearchBoxBehavior) ((CoordinatorLayout.LayoutParams) searchBox.getLayoutParams()).getBehavior();
    }

    @Override
    protected void initData() {

        hotSearchView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // Tag positions match hotSearchKeywords indexes because the same list is handed to
                // hotTagAdapter in loadHotSearch. Setting the box text also fires onTextChanged,
                // which starts a search.
                if (hotSearchKeywords != null) {
                    addSearchHistory(hotSearchKeywords.get(position));
                    searchBox.getInputView().setText(hotSearchKeywords.get(position));
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded down to minus the total scroll range
                // when collapsed, so percent runs from 0 to -1. With a range of 200 and an offset
                // of -50, percent is -0.25.
                float percent = verticalOffset / (float) appBarLayout.getTotalScrollRange();
                // The tab indicator shows only when the bar is fully collapsed; any partly
                // expanded state hides it.
                if (percent == -1) {
                    tabLayout.setIndicatorColor(Color.WHITE);
                } else {
                    tabLayout.setIndicatorColor(Color.TRANSPARENT);
                }
                // The strip fades out as the bar collapses: alpha is 1 when expanded, 0.75 at the
                // example above, and 0 when fully collapsed.
                ViewCompat.setAlpha(siteListView, 1 + percent);
            }
        });
        siteListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The strip only snaps once scrolling has fully stopped; drag and settle states
                // are ignored so the snap does not fight the user's gesture.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Snap to the item shown at the largest scale and select the matching page
                int firstVisibleItemPosition = siteTypeLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = siteTypeLayoutManager.findLastVisibleItemPosition();
                int maxPosition = firstVisibleItemPosition;
                float maxScale = -1;
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    SiteTypeViewHolder siteTypeViewHolder = (SiteTypeViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (siteTypeViewHolder.getImageScale() > maxScale) {
                        maxScale = siteTypeViewHolder.getImageScale();
                        maxPosition = i;
                    }
                }
                // Putting item maxPosition - 1 at the left edge leaves maxPosition in the second
                // slot, the centre one. The page index is maxPosition - 1 because page p shows
                // siteTypes[p + 1].
                siteTypeLayoutManager.scrollToPositionWithOffset(maxPosition - 1, 0);
                // Selecting the page fires onPageSelected, which scrolls the strip to the same
                // position again, so the two stay consistent.
                siteTypeViewPager.setCurrentItem(maxPosition - 1);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scale each item by its distance from the centre slot of the list
                int childCount = siteListView.getChildCount();
                int viewWidth = siteListView.getChildAt(0).getWidth();
                // This is the left edge an item would have if centred. With a list width of 300
                // and items 100 wide, viewHalf is 100 and the centre slot spans 100 to 200.
                int viewHalf = (siteListView.getWidth() - viewWidth) / 2;
                int firstVisibleItemPosition = siteTypeLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = siteTypeLayoutManager.findLastVisibleItemPosition();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    SiteTypeViewHolder siteTypeViewHolder = (SiteTypeViewHolder) recyclerView.getChildViewHolder(child);
                    float percent = 0;
                    // On the left side the scale shrinks as the item moves left. Using the numbers
                    // above, left = 50 gives percent 0.5 and scale 1 - 0.5 * 0.3 = 0.85; any item
                    // a full width or more to the left is clamped to 0.7.
                    if (child.getLeft() <= viewHalf) {
                        if (child.getLeft() >= viewHalf - child.getWidth()) {
                            percent = (viewHalf - child.getLeft()) * 1.0f / child.getWidth();
                        } else {
                            percent = 1;
                        }
                        siteTypeViewHolder.setImageScale(1 - percent * minScale);
                    } else {
                        // recyclerView.getWidth() - viewHalf is the right edge of the centre slot
                        // (200 in the example). An item at left = 150 gets percent 0.5 and scale
                        // 0.7 + 0.15 = 0.85. At 250 it is past that edge, so percent stays 0 and
                        // the scale is 0.7.
                        if (child.getLeft() <= recyclerView.getWidth() - viewHalf) {
                            percent = (recyclerView.getWidth() - viewHalf - child.getLeft()) * 1.0f / child.getWidth();
                        }
                        siteTypeViewHolder.setImageScale(1 - minScale + percent * minScale);
                    }
                }
            }
        });
        siteTypeAdapter.setListener(new SiteTypeViewHolder.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
                // Tapping the last visible item scrolls one step past it, and any other tap
                // targets the item before it. The idle-state listener then snaps and selects the
                // page once the smooth scroll stops.
                if (position == siteTypeLayoutManager.findLastVisibleItemPosition()) {
                    siteTypeLayoutManager.smoothScrollToPosition(siteListView, null, position + 1);
                } else {
                    siteTypeLayoutManager.smoothScrollToPosition(siteListView, null, position - 1);
                }
            }
        });
        searchBox.setOnSearchListener(new SearchListener() {
            @Override
            public void onTextChanged(String text) {
                // searchSites runs for empty text too; in that case it clears the results instead
                // of querying.
                searchSites(text);
                if (!TextUtils.isEmpty(text)) {
                    searchResultListView.setVisibility(View.VISIBLE);
                } else {
                    searchResultListView.setVisibility(View.GONE);
                    // An emptied box swaps the result list back for the history list, reloaded so
                    // that it reflects any additions.
                    loadSearchHistory();
                }
            }

            @Override
            public void onSearch(String keyword) {
                addSearchHistory(keyword);
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // setSearching must run first: it reads the behavior's current percent before this
                // focus change repositions the box.
                setSearching(hasFocus);
                updateSearchBoxPosition(hasFocus);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        siteTypeViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Putting list item position at the left edge leaves item position + 1, the type
                // this page shows, in the centre slot.
                siteTypeLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        hotSearchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        goBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row only leaves search mode; onBack in the search box listener is what
                // closes the screen.
                resetSearch();
            }
        });
        searchSiteAdapter.setListener(new OnSiteClickListener() {
            @Override
            public void onSiteClick(int siteId, String siteName) {
                // The tapped site's name is stored as a keyword before opening the shop screen,
                // with the id passed to the router as a string parameter.
                addSearchHistory(siteName);
                Router.getInstance().createRequest("/shop")
                        .putParam("SHOP_ID", "" + siteId).start(SearchSiteActivity.this);
            }
        });
        clearSearchHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, loadSearchHistory finds nothing in either store and leaves the
                // section hidden. The explicit hide that follows repeats that.
                SearchHistory.clear(getApplicationContext());
                loadSearchHistory();
                historySearchLayout.setVisibility(View.GONE);
            }
        });
        historyAdapter.setListener(new HistoryClickListener() {
            @Override
            public void onHistoryClick(String name) {
                // Setting the text triggers onTextChanged, so choosing a history entry both moves
                // it to the front of the history and runs the search.
                addSearchHistory(name);
                searchBox.getInputView().setText(name);
            }
        });
    }

    /**
     * Builds a new list with the keyword first, followed by the earlier entries minus any copy of
     * the keyword, capped at eight. It is written to memory and preferences together. For example,
     * [a, b, c] with keyword b becomes [b, a, c]. Memory is read first, preferences only when
     * memory is empty, and an empty keyword is ignored.
     */
    private void addSearchHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            historySearchLayout.setVisibility(View.VISIBLE);
            List<String> keywords = SearchHistory.Memory.getItems();
            List<String> memoryKeywordsCopy = new ArrayList<>();
            if (keywords != null && keywords.size() > 0) {
                memoryKeywordsCopy.add(keyword);
                if (keywords.contains(keyword)) {
                    keywords.remove(keyword);
                }
                memoryKeywordsCopy.addAll(keywords);
                // The cap keeps the first eight entries, so the oldest ones drop off the end once
                // a ninth distinct keyword is added.
                if (memoryKeywordsCopy.size() > 8) {
                    memoryKeywordsCopy = memoryKeywordsCopy.subList(0, 8);
                }
                // Stored history is cleared before the new list is written, so that neither store
                // keeps entries the trimmed list no longer has.
                SearchHistory.clear(getApplicationContext());
                SearchHistory.Memory.setItems(memoryKeywordsCopy);
                SearchHistory.Prefs.save(getApplicationContext(), memoryKeywordsCopy);
            } else {
                List<String> keywordsFromSharedPreferences =
                        SearchHistory.Prefs.load(getApplicationContext());
                if (keywordsFromSharedPreferences != null
                        && keywordsFromSharedPreferences.size() > 0) {
                    memoryKeywordsCopy.add(keyword);
                    if (keywordsFromSharedPreferences.contains(keyword)) {
                        keywordsFromSharedPreferences.remove(keyword);
                    }
                    memoryKeywordsCopy.addAll(keywordsFromSharedPreferences);
                    if (memoryKeywordsCopy.size() > 8) {
                        memoryKeywordsCopy = memoryKeywordsCopy.subList(0, 8);
                    }
                    SearchHistory.clear(getApplicationContext());
                    SearchHistory.Memory.setItems(memoryKeywordsCopy);
                    SearchHistory.Prefs.save(getApplicationContext(), memoryKeywordsCopy);
                } else {
                    // When neither store has entries, the history starts with this single keyword
                    // and nothing needs clearing.
                    memoryKeywordsCopy.add(keyword);
                    SearchHistory.Memory.setItems(memoryKeywordsCopy);
                    SearchHistory.Prefs.save(getApplicationContext(), memoryKeywordsCopy);
                }
            }
        }
    }

    /**
     * Acts only when focus is gained: the back row slides into view and the box is padded to leave
     * room for it. resetSearch undoes both, since focus loss alone does not.
     */
    private void updateSearchBoxPosition(boolean hasFocus) {
        if (hasFocus) {
            goBackLayout.setTranslationX(0);
            searchBox.setPadding(spaceView.getWidth(), 0, 0, 0);
        }
    }

    private void resetSearch() {
        searchBox.clearFocus();
        searchBox.clearSearch();
        searchResultListView.setVisibility(View.GONE);
        hotSearchContainer.setVisibility(View.GONE);
        // Moving the back row left by its own width places it just off the left edge until the box
        // gains focus again.
        goBackLayout.setTranslationX(-goBackLayout.getWidth());
        searchBox.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void initListeners() {
        // Depends on initLayout having created the strip and pager. Page 1 shows siteTypes[2], so
        // the list is scrolled to position 1 to put item 2 in the centre slot, matching the snap
        // rule in the scroll listener.
        siteTypeLayoutManager.scrollToPositionWithOffset(1, 0);
        siteTypeViewPager.setCurrentItem(1);
        loadHotSearch();
        loadSearchHistory();
    }

    /**
     * Hides the history section first and shows it only when memory or, failing that, preferences
     * has entries. When both are empty, the adapter keeps whatever keywords it last had, but they
     * stay hidden.
     */
    private void loadSearchHistory() {
        historySearchLayout.setVisibility(View.GONE);
        List<String> keywords = SearchHistory.Memory.getItems();
        if (keywords != null && keywords.size() > 0) {
            historySearchLayout.setVisibility(View.VISIBLE);
            historyAdapter.setKeywords(keywords);
            historyAdapter.notifyDataSetChanged();
            return;
        } else {
            keywords = SearchHistory.Prefs.load(getApplicationContext());
            if (keywords != null && keywords.size() > 0) {
                historySearchLayout.setVisibility(View.VISIBLE);
                historyAdapter.setKeywords(keywords);
                historyAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void loadHotSearch() {
        hotSearchLayout.setVisibility(View.GONE);
        // A fresh list is created before each request, so keywords from an earlier load are not
        // kept. The tag click guard sees a non-null but empty list until the reply arrives.
        hotSearchKeywords = new ArrayList<>();
        shopRepository.loadHotSearchShops(getHostContext(), LocationManager.getInstance().getLastLocation(), new Callback<HotSearchShopModel>() {
            @Override
            public void onSuccess(HotSearchShopModel data) {
                // Each callback in this screen returns early when hotSearchLayout is null, so a
                // reply does not touch the views in that case.
                if (hotSearchLayout == null) return;
                List<HotSearchShopItem> shopItems = HotSearchShopItem.fromShops(data.getShops());
                if (shopItems != null && shopItems.size() > 0) {
                    hotSearchLayout.setVisibility(View.VISIBLE);
                    // Only names are kept; tag positions map one-to-one onto this list, which the
                    // tag click handler relies on.
                    for (int i = 0; i < shopItems.size(); i++) {
                        hotSearchKeywords.add(shopItems.get(i).getName());
                    }
                    hotTagAdapter.setData(hotSearchKeywords);
                    hotTagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (hotSearchLayout == null) return;

            }
        });
    }

    void searchSites(final String keyword) {
        // Empty text needs no request: the results are cleared and the keyword is still passed to
        // the adapter, so the list and any keyword display reset together.
        if (TextUtils.isEmpty(keyword)) {
            searchResults.clear();
            searchResultLoadingLayout.setVisibility(View.GONE);
            searchSiteAdapter.setKeyword(keyword);
            searchSiteAdapter.notifyDataSetChanged();
            return;
        }
        searchResultLoadingLayout.setVisibility(View.VISIBLE);
        shopRepository.loadAroundmeNearby(getHostContext(),
                keyword, LocationManager.getInstance().getLastLocation(),
                new Callback<List<AroundmeNearbyModel>>() {
                    @Override
                    public void onSuccess(List<AroundmeNearbyModel> data) {
                        if (hotSearchLayout == null) return;
                        // Ignore results for a keyword that is no longer in the search box
                        if (!searchBox.getText().equals(keyword)) return;
                        searchResults.clear();
                        searchResults.addAll(data);
                        searchSiteAdapter.setKeyword(keyword);
                        searchSiteAdapter.notifyDataSetChanged();
                        searchResultLoadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (hotSearchLayout == null) return;
                        // A CauseException only hides the loading view without showing a message;
                        // every other error is also passed to ErrorHandler.
                        if (e instanceof CauseException) {
                            searchResultLoadingLayout.setVisibility(View.GONE);
                            return;
                        }
                        searchResultLoadingLayout.setVisibility(View.GONE);
                        ErrorHandler.showError(e);
                    }
                });
    }

    /**
     * The searching flag is stored but no code shown here reads it; the branches below do the
     * actual switching between modes.
     */
    private void setSearching(boolean searching) {
        this.searching = searching;
        if (searching) {
            // At 0.5 or more the box counts as expanded and needs no animation into search mode.
            // Below that it is animated, and the same flag decides whether to animate back on
            // focus loss.
            behaviorWasExpanded = searchBoxBehavior.getPercent() >= 0.5f;
            // The behavior is disabled during a search so that scrolling does not move the box
            // while the keyboard and results are up.
            searchBoxBehavior.setBehaviorEnable(false);
            if (!behaviorWasExpanded) {
                animateSearchBox(true);
            }
            hotSearchContainer.setVisibility(View.VISIBLE);
            searchSites(searchBox.getText());
        } else {
            // The app bar is restored to its earlier state without animation before the behavior
            // is re-enabled, so the behavior resumes from a consistent position.
            appBarLayout.setExpanded(behaviorWasExpanded, false);
            searchBoxBehavior.setBehaviorEnable(true);
            if (!behaviorWasExpanded) {
                animateSearchBox(false);
            }
            searchResultListView.setVisibility(View.GONE);
            loadSearchHistory();
        }
    }

    /**
     * Runs for 300 ms from 0 to 1 with deceleration when entering search mode, and from 1 to 0
     * with acceleration when leaving. Each frame's value is passed to the behavior, which lays out
     * the box for that fraction.
     */
    private void animateSearchBox(boolean search) {
        ValueAnimator animator;
        if (search) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setInterpolator(new AccelerateInterpolator());
        }
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (Float) animation.getAnimatedValue();
                searchBoxBehavior.changeChildView(searchBox, percent);
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press that lands outside the search box hides the keyboard. The event is always passed
        // on to super, so the touch still reaches whatever view was tapped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!TouchHelper.isTouchInside(searchBox, ev)) {
                KeyboardUtils.hideKeyboard(getApplicationContext(), searchBox.getInputView());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Provides 12 pages, each a SiteResultFragment for siteTypes[page + 1], titled from tabTitles
     * by page index.
     */
    class SiteTypePagerAdapter extends FragmentPagerAdapter {

        /**
         * Twelve titles, one per page, in the same order as siteTypes entries 1 to 12.
         */
        private String[] tabTitles = new String[]{"购物中心", "餐厅", "咖啡茶馆", "酒吧", "休闲娱乐",
                "写字楼", "住宅小区", "市场门店", "景区", "酒店住宿", "学校文体", "全部"};

        @Override
        public android.support.v4.app.Fragment getItem(int positon) {
            return createSiteFragment(positon);
        }

        public SiteTypePagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        public SiteResultFragment createSiteFragment(int index) {
            SiteResultFragment siteResultFragment = new SiteResultFragment();
            // The + 1 skips the first siteTypes entry, so page 0 shows the type at strip position
            // 1. This is the same offset the strip's snap and page-change listeners use.
            siteResultFragment.setShopType(siteTypes[index + 1]);
            return siteResultFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at 12, which equals tabTitles.length and siteTypes.length minus its two end
            // entries. All three must change together if a type is added.
            return 12;
        }
    }

    /**
     * Binds every siteTypes entry, the two end entries included, to a SiteTypeViewHolder. It
     * passes the shared selection listener that initData sets.
     */
    class SiteTypeAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {

        private SiteTypeViewHolder.OnTypeSelectedListener listener;

        public SiteTypeAdapter(Activity activity) {
            super(activity);
        }

        public void setListener(SiteTypeViewHolder.OnTypeSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // activityRef comes from ActivityBoundAdapter; the holder is created and bound with
            // the activity it holds.
            return SiteTypeViewHolder.create(activityRef.get(), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SiteTypeViewHolder) holder).bind(activityRef.get(), siteTypes[position], listener);
        }

        @Override
        public int getItemCount() {
            // Reports all 14 entries, two more than the pager's page count.
            return siteTypes.length;
        }
    }

    /**
     * Lists the history keywords; each holder receives the whole list plus its position, along
     * with the click listener.
     */
    class HistorySearchAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {

        /**
         * Starts as an empty list, so the list can be drawn with zero rows before any history is
         * loaded.
         */
        private List<String> keywords = Collections.emptyList();
        private HistoryClickListener listener;

        public HistorySearchAdapter(Activity activity) {
            super(activity);
        }

        public void setListener(HistoryClickListener listener) {
            this.listener = listener;
        }

        public void setKeywords(List<String> keywords) {
            // Only stores the reference. Callers such as loadSearchHistory must call
            // notifyDataSetChanged themselves.
            this.keywords = keywords;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return HistoryViewHolder.create(activityRef.get(), parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((HistoryViewHolder) holder).bind(activityRef.get(), position, keywords, listener);
        }

        @Override
        public int getItemCount() {
            // Handles a null list as zero rows.
            return keywords != null ? keywords.size() : 0;
        }
    }

    /**
     * Adds a smooth scroll with a custom speed. The state argument is ignored, which is why the
     * strip's tap handler can pass null.
     */
    class SmoothScrollLayoutManager extends LinearLayoutManager {

        private Context context;

        public SmoothScrollLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller LinearSmoothScroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Scroll direction comes from the layout manager itself, so the scroller knows
                    // which way to move toward an item that is not laid out yet.
                    return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Slower scroll speed: time per pixel depends on screen density
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Returns milliseconds per pixel, twice LinearSmoothScroller's default of 25 /
                    // densityDpi. At 480 dpi that is about 0.104 ms per pixel, so a 1000-pixel
                    // scroll takes about 104 ms.
                    return 50f / displayMetrics.densityDpi;
                }
            };

            LinearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(LinearSmoothScroller);
        }
    }

    /**
     * Implemented in initData: a history tap moves the keyword to the front of the history and
     * puts it in the search box.
     */
    public interface HistoryClickListener {
        void onHistoryClick(String name);
    }

    /**
     * Implemented in initData: a result tap records the site name as a keyword and opens the shop
     * route with the site id.
     */
    public interface OnSiteClickListener {
        void onSiteClick(int siteId, String siteName);
    }
}
