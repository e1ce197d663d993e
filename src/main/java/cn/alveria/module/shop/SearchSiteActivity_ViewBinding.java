/*
 * Looks up the fifteen views of SearchSiteActivity by resource ID and stores them in the
 * activity's fields; unbind nulls each of them again. Several fields carry names that differ from
 * their IDs, so the ID is what links a field to the layout.
 */
package cn.alveria.module.shop;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alveria.R;
import cn.alveria.module.shop.widget.flowtaglayout.FlowTagLayout;
import cn.alveria.widget.search.SearchBox;

import com.flyco.tablayout.SlidingTabLayout;

public class SearchSiteActivity_ViewBinding<T extends SearchSiteActivity> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if the ID is missing from source, or, for the typed lookups, if
     * the view is not of the stated class; the quoted name is used in that error.
     */
    public SearchSiteActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // The field siteListView is filled from the ID searchSiteListView.
        target.siteListView = Utils.findRequiredViewAsType(source, R.id.searchSiteListView, "field 'searchSiteListView'", RecyclerView.class);
        target.searchResultListView = Utils.findRequiredViewAsType(source, R.id.searchResultListView, "field 'searchResultListView'", RecyclerView.class);
        // Untyped lookup, so any view class is accepted for the loading layout.
        target.searchResultLoadingLayout = Utils.findRequiredView(source, R.id.searchSiteResultListLoadingLayout, "field 'searchSiteResultListLoadingLayout'");
        target.siteTypeViewPager = Utils.findRequiredViewAsType(source, R.id.siteTypeViewPager, "field 'siteTypeViewPager'", ViewPager.class);
        // The SlidingTabLayout comes from the ID sliding_tabs.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", SlidingTabLayout.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", SearchBox.class);
        target.hotSearchView = Utils.findRequiredViewAsType(source, R.id.hotSearchView, "field 'hotSearchView'", FlowTagLayout.class);
        // hotSearchContainer reads the ID searchHotLayout, a different ID from hotSearchLayout,
        // which is bound below.
        target.hotSearchContainer = Utils.findRequiredViewAsType(source, R.id.searchHotLayout, "field 'searchHotLayout'", LinearLayout.class);
        target.historySearchView = Utils.findRequiredViewAsType(source, R.id.historySearchView, "field 'historySearchView'", RecyclerView.class);
        target.goBackLayout = Utils.findRequiredViewAsType(source, R.id.goBackLayout, "field 'goBackLayout'", LinearLayout.class);
        // Untyped like the loading layout, so spaceView can be any View.
        target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
        target.clearSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.clearSearchHistoryLayout, "field 'clearSearchHistoryLayout'", LinearLayout.class);
        target.historySearchLayout = Utils.findRequiredViewAsType(source, R.id.historySearchLayout, "field 'historySearchLayout'", LinearLayout.class);
        target.hotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hotSearchLayout, "field 'hotSearchLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field is nulled so the activity no longer holds views after its layout is gone.
        target.appBarLayout = null;
        target.siteListView = null;
        target.searchResultListView = null;
        target.searchResultLoadingLayout = null;
        target.siteTypeViewPager = null;
        target.tabLayout = null;
        target.searchBox = null;
        target.hotSearchView = null;
        target.hotSearchContainer = null;
        target.historySearchView = null;
        target.goBackLayout = null;
        target.spaceView = null;
        target.clearSearchHistoryLayout = null;
        target.historySearchLayout = null;
        target.hotSearchLayout = null;

        // Dropping target makes this binding single-use; bind again to get a new one.
        this.target = null;
    }
}
