/*
 * Hosts a tabbed guide in which each tab is a ShopListFragment for one entry of the routed page
 * list, with a search overlay on top whose results come from ShopSearchPresenter. initLayout binds
 * the views, reads the list from the router parameters, and builds the pager, the presenter and
 * the result list. initData needs those bound views to wire the search icon and the SearchBox
 * callbacks. Each text change goes to the presenter, which answers through the ShopSearchView
 * methods below that fill the result list and toggle the loading and no-result views. Child
 * fragments call showBackground and hideBackground around their floor dialog.
 */
package cn.alveria.module.shop.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alveria.business.AppResources;
import cn.alveria.business.AppResources.IdRes;
import cn.alveria.c.a.error.AppException;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.shop.model.ShopGuideSearchItem;
import cn.alveria.module.shop.model.ShopGuideViewPagerData;
import cn.alveria.module.shop.presenter.ShopSearchPresenter;
import cn.alveria.module.shop.widget.FloorGuideDialog;
import cn.alveria.module.shop.widget.adapter.ShopGroupAdapter;
import cn.alveria.widget.search.SearchBox;
import cn.alveria.widget.search.SearchListener;

import com.flyco.tablayout.SlidingTabLayout;

import org.parceler.Parcels;

import java.util.List;

public class ShopGuideActivity extends AppBaseActivity implements ShopSearchView {

    //Data
    private List<ShopGuideViewPagerData> guideData;
    private String[] tabTitles;
    /**
     * Taken from the first entry only; it stays null when the list is empty.
     */
    private String shopSid;

    //Presenter
    private ShopSearchPresenter presenter;

    //Adapter
    private GuidePagerAdapter pagerAdapter;
    private ShopGroupAdapter searchResultAdapter;
    private LinearLayoutManager layoutManager;


    /**
     * Package-visible so ShopGuideActivityInjector can assign it; it is read once, when initLayout
     * builds the presenter, so it must be assigned before that.
     */
    ShopRepository shopRepository;

    //Views
    FrameLayout backgroundLayout;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout searchIconLayout;
    SearchBox searchBox;
    RecyclerView searchResultList;
    LinearLayout noResultLayout;
    View loadingLayout;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_guide_shop);
        backgroundLayout = (FrameLayout) findViewById(IdRes.frameLayoutBg);
        tabLayout = (SlidingTabLayout) findViewById(IdRes.shopGuideTabTitle);
        viewPager = (ViewPager) findViewById(IdRes.shopGuideViewPager);

        searchIconLayout = (LinearLayout) findViewById(IdRes.searchIconLayout);
        searchBox = (SearchBox) findViewById(IdRes.searchBox);
        searchResultList = (RecyclerView) findViewById(IdRes.searchResultListView);
        noResultLayout = (LinearLayout) findViewById(IdRes.searchNoResultLayout);
        loadingLayout = findViewById(IdRes.searchResultLoadingLayout);

        setTitle("场所导航");
        //解析从Intent中获取的数据
        readIntent(getIntent());
        //初始化页面
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads its pages and titles through the pager's adapter, so the adapter is
        // set on the pager first.
        tabLayout.setViewPager(viewPager);

        // Built after readIntent so it receives the shopSid of the first page along with the
        // injected repository.
        presenter = new ShopSearchPresenter(shopSid, this, shopRepository);
        presenter.setView(this);

        searchResultAdapter = new ShopGroupAdapter(this, getImageLoader());
        layoutManager = new LinearLayoutManager(this);
        searchResultList.setLayoutManager(layoutManager);
        searchResultList.setAdapter(searchResultAdapter);

        // Drawable alpha runs from 0 to 255, so 240 leaves the backdrop about 94% opaque.
        backgroundLayout.getBackground().setAlpha(240);
    }

    /**
     * 从Intent中获取需要的信息
     */
    private void readIntent(Intent intent){
        // Unwraps the parceled page list that the router passed under the DATA key.
        guideData = (List) Parcels.unwrap(Router.getInstance().paramsOf(this).createRequest("DATA"));
        // With an empty list, shopSid and tabTitles both stay null; getCount then returns 0, so
        // getPageTitle is never asked for a title.
        if (guideData.size() > 0){
            shopSid = guideData.get(0).getShopSid();

            tabTitles = new String[guideData.size()];
            for (int index = 0; index < guideData.size(); index++){
                tabTitles[index] = guideData.get(index).getName();
            }
        }
    }



    @Override
    protected void initData() {

        // Tapping the icon only reveals the box; the search itself starts from the box's text
        // callbacks.
        searchIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBox.setVisibility(View.VISIBLE);
            }
        });

        searchBox.setOnSearchListener(new SearchListener() {
            @Override
            public void onSearchSubmitted(String s) {

            }

            @Override
            public void onSearchToggled(boolean showSearch) {
                // The qualifier is needed because the anonymous listener declares its own
                // onSearchToggled, which would otherwise call itself.
                ShopGuideActivity.this.onSearchToggled(showSearch);
            }

            @Override
            public void onTextChanged(String searchText) {
                // Every change is sent to the presenter, including clearing the box to empty; only
                // the list's visibility depends on whether the text is empty.
                presenter.search(searchText);
                if (!TextUtils.isEmpty(searchText)){
                    searchResultList.setVisibility(View.VISIBLE);
                } else {
                    searchResultList.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancel() {
                closeSearch();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 搜索结果列表展开/折叠触发事件
     * @param open
     */
    private void onSearchToggled(boolean open){
        // Reopening reruns the query for whatever text the box still holds, so the results match
        // that text.
        if (open){
            presenter.search(searchBox.getText());
        } else{
            searchResultList.setVisibility(View.GONE);
        }
    }

    /**
     * 退出搜索结果，关闭搜索栏
     */
    private void closeSearch(){
        // Focus is cleared before the box is hidden; afterwards the list and the box are both
        // GONE, while noResultLayout keeps whatever visibility it had.
        searchBox.clearFocus();
        searchBox.clearSearch();
        searchResultList.setVisibility(View.GONE);
        searchBox.setVisibility(View.GONE);
    }

    /**
     * 设置ViewPager页面
     */
    class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page gets the shopSid and sid of its own entry and a new FloorGuideDialog bound to
         * this activity; FragmentPagerAdapter calls getItem only when the manager holds no
         * fragment for that position.
         */
        public ShopListFragment createFragment(int position) {
            ShopListFragment fragment = new ShopListFragment();
            fragment.setShopParams(guideData.get(position).getShopSid(), guideData.get(position).getSid());
            fragment.setFloorDialog(new FloorGuideDialog(ShopGuideActivity.this));
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the array that readIntent filled in the same order as guideData.
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return guideData.size();
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void showData(List<ShopGuideSearchItem> data) {
        // Replaces the adapter's rows with the presenter's results.
        searchResultAdapter.setShops(data);
    }

    @Override
    public void checkSearchText(String withText) {
        if (!searchBox.getText().equals(withText)){
            return;
        }
    }

    @Override
    public void showError(AppException e) {

    }

    @Override
    public void showNoResult() {
        // A reply that comes after 取消 (which empties the box) leaves the floors in view.
        if (!TextUtils.isEmpty(searchBox.getText())) {
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoResult() {
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏全屏背景
     */
    public void hideBackground(){
        // Called by ShopListFragment when a floor is picked or its floor dialog is dismissed.
        backgroundLayout.setVisibility(View.GONE);
    }

    /**
     * 设置显示全屏背景
     */
    public void showBackground(){
        // Called by ShopListFragment right after it shows its floor dialog.
        backgroundLayout.setVisibility(View.VISIBLE);
    }
}
