/*
 * Shows a paged list of nearby shops of one ShopType in a pull-to-refresh list whose footer loads
 * more rows. The first load happens on lazy load, a swipe reloads page 1, and scrolling to the end
 * requests the next page; all three go through loadSites, which one loading flag keeps to a single
 * request at a time. Tapping a site routes to the shop screen with its ID.
 */
package cn.alveria.module.shop;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.BaseFragment2;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.shop.model.ShopType;
import cn.alveria.module.shop.widget.adapter.SiteListAdapter;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.common.AppUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public class SearchSiteTypeFragment extends BaseFragment2 implements SearchSiteActivity.OnSiteClickListener {

    @BindView(R.id.refreshView)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.siteTypeListView)
    IRecyclerView siteTypeListView;
    @BindView(R.id.loadingView)
    View loadingView;
    /**
     * loadSites calls this without a null check, so it must be assigned before onLazyLoad or a
     * refresh runs.
     */
    ShopRepository siteRepository;
    private Unbinder unbinder;
    /**
     * Defaults to OTHER, and setShopType keeps it non-null, so shopType.getCode() is always safe
     * here.
     */
    private ShopType shopType = ShopType.OTHER;
    private SiteListAdapter adapter;
    /**
     * One-based; a reload resets it to 1.
     */
    private int page = 1;
    /**
     * True while a request is in flight; set only in loadSites and cleared in both callbacks.
     */
    private boolean loading = false;
    private BaseListItemLoadingView loadMoreFooter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_site_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));
        // The list's load-more footer must be a BaseListItemLoadingView or this cast fails.
        loadMoreFooter = (BaseListItemLoadingView) siteTypeListView.getLoadMoreFooterView();
        adapter = new SiteListAdapter(getImageLoader());
        layoutManager = new LinearLayoutManager(getContext());
        siteTypeListView.setIAdapter(adapter);
        siteTypeListView.setLayoutManager(layoutManager);
        adapter.setSiteClickListener(this);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSites(true, shopType.getCode());
            }
        });
        siteTypeListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads more only when the footer is idle and the list already holds rows, so an
                // empty list never asks for page 2.
                if (loadMoreFooter.isGone() && adapter.getDataCount() > 0) {
                    loadSites(false, shopType.getCode());
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // The first page is fetched when the fragment lazily loads, not when its view is made.
        loadSites(true, shopType.getCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, which the request callbacks check through
        // refreshView.
        unbinder.unbind();
    }

    public void setShopType(ShopType shopType) {
        if (shopType != null) {
            this.shopType = shopType;
        } else {
            // A null type falls back to OTHER rather than being stored.
            this.shopType = ShopType.OTHER;
        }
    }

    @Override
    public void onSiteClick(int siteId, String name) {
        // The ID goes through string concatenation, so site 42 is passed as "42".
        Router.getInstance().build("/shop").withString("SHOP_ID", "" + siteId).navigate(getActivity());
    }

    /**
     * reloading selects between replacing the list at page 1 and appending the next page; shopType
     * here is the type code, not the enum.
     */
    private void loadSites(final boolean reloading, String shopType) {
        // A call made while a request is in flight is dropped, including a swipe refresh made
        // during a load-more.
        if (loading) {
            return;
        }
        if (reloading) {
            page = 1;
        } else {
            // The page number moves forward before the request and moves back on error, so
            // a failed page is requested again on the next load.
            page++;
            loadMoreFooter.setStatus(BaseListItemLoadingView.Status.LOADING);
        }
        // Set only after the page change, so a dropped call leaves page untouched.
        loading = true;
        // Requests 20 rows per page for the last known location; the first argument joins the
        // class's simple name with the type code, giving each type its own string.
        siteRepository.loadNearbyShopsByType(this.getClass().getSimpleName() + shopType, shopType, LocationManager.getInstance().getLastLocation(), page, 20, AppUtils.getVersionCode(getActivity()), new Callback<List<AroundmeNearbyModel>>() {
            @Override
            public void onSuccess(List<AroundmeNearbyModel> aroundmeNearbyModels) {
                // Cleared before the null check, so a response that arrives after the view is
                // destroyed still unlocks later loads.
                loading = false;
                // refreshView is null once unbind has run, so no view is touched after the view is
                // destroyed.
                if (refreshView == null) {
                    return;
                }
                refreshView.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
                // A reload replaces the adapter's rows; a next page is added after them.
                if (reloading) {
                    adapter.setSites(aroundmeNearbyModels);
                } else {
                    adapter.addSites(aroundmeNearbyModels);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loading = false;
                if (!reloading) {
                    // For example, loading more from page 3 requests 4; if that fails page returns
                    // to 3, so the next attempt asks for 4 again.
                    page--;
                }
                if (refreshView == null) {
                    return;
                }
                refreshView.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
                loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
                // No rows change on error; all spinners are stopped and the error is shown.
                ErrorHandler.showError(throwable);
            }
        });
    }
}
