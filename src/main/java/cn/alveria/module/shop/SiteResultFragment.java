/*
 * Shows a paged, pull-to-refresh list of nearby shops of one ShopType and opens a shop screen when
 * an entry is clicked. onViewCreated wires the adapter and the refresh and load-more listeners,
 * and onLifecycleInit starts the first load. Every load goes through loadSites, which shares the
 * page counter and loading flag with both listeners, so only one request runs at a time and pages
 * advance one by one.
 */
package cn.alveria.module.shop;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.base.widget.BaseListItemLoadingView.Status;
import cn.alveria.module.shop.model.ShopType;
import cn.alveria.module.shop.widget.adapter.NearbyShopAdapter;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.common.AppUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

public class SiteResultFragment extends ObserverBaseFragment
    implements SearchSiteActivity.OnSiteClickListener {
  ShopRepository siteRepository;
  SwipeRefreshLayout refreshLayout;
  IRecyclerView siteList;
  View loadingView;
  private BaseListItemLoadingView loadMoreView;
  private NearbyShopAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Read at each load, so setShopType only affects requests started after it; it does not trigger
   * a reload itself.
   */
  private ShopType shopType = ShopType.OTHER;
  /**
   * One-based page sent with each request; reset to 1 on refresh and incremented on load-more.
   */
  private int page = 1;
  /**
   * Set while a request is in flight; loadSites returns early while it is true, so a refresh
   * during a load-more, or the reverse, is dropped.
   */
  private boolean loading = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_search_site_result, group, false);
    refreshLayout = view.findViewById(R.id.refreshView);
    siteList = view.findViewById(R.id.siteTypeListView);
    loadingView = view.findViewById(R.id.loadingView);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));
    loadMoreView = (BaseListItemLoadingView) siteList.getLoadMoreFooterView();
    adapter = new NearbyShopAdapter(getImageLoader());
    layoutManager = new LinearLayoutManager(getContext());
    siteList.setIAdapter(adapter);
    siteList.setLayoutManager(layoutManager);
    adapter.setListener(this);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        loadSites(true, shopType.getCode());
      }
    });
    siteList.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore() {
        // Pages only when the footer is idle and the list already has rows, so an empty list or a
        // load already showing the footer fetches nothing.
        if (loadMoreView.isGone() && adapter.getItemCount() > 0) {
          loadSites(false, shopType.getCode());
        }
      }
    });
  }

  @Override public void onLifecycleInit() {
    super.onLifecycleInit();
    loadSites(true, shopType.getCode());
  }

  /**
   * A null type falls back to OTHER, the same default the field starts with.
   */
  public void setShopType(ShopType type) {
    if (type != null) {
      shopType = type;
    } else {
      shopType = ShopType.OTHER;
    }
  }

  @Override public void onSiteClick(int id, String title) {
    // The int id is turned into a string by concatenation, since the route extra is passed as a
    // string.
    Router.getInstance().createRequest("/shop").withString("SHOP_ID", "" + id).navigate(getActivity());
  }

  private void loadSites(final boolean refresh, String shopType) {
    if (loading) {
      return;
    }
    if (refresh) {
      page = 1;
    } else {
      // The page is advanced before the request; on failure onError steps it back, e.g. 2 becomes
      // 3 and returns to 2, so the next load-more asks for page 3 again.
      page++;
      loadMoreView.setStatus(Status.LOADING);
    }
    loading = true;
    // Requests 20 shops per page for the type code around the last known location; the first
    // argument joins the class's simple name with the type code.
    siteRepository.loadNearbyShopsByType(getClass().getSimpleName() + shopType, shopType,
        LocationManager.getInstance().getLastLocation(), page, 20, AppUtils.getVersionCode(getActivity()),
        new Callback<List<AroundmeNearbyModel>>() {
          @Override public void onSuccess(List<AroundmeNearbyModel> sites) {
            // the view may already be destroyed
            if (refreshLayout == null) {
              return;
            }
            loading = false;
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            loadMoreView.setStatus(Status.GONE);
            if (refresh) {
              adapter.setSites(sites);
            } else {
              adapter.addSites(sites);
            }
          }

          @Override public void onError(Throwable throwable) {
            if (refreshLayout == null) {
              return;
            }
            loading = false;
            if (!refresh) {
              page--;
            }
            refreshLayout.setRefreshing(false);
            loadingView.setVisibility(View.GONE);
            loadMoreView.setStatus(Status.GONE);
            ErrorHandler.showError(throwable);
          }
        });
  }
}
