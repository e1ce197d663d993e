/*
 * Order list screen that pages orders from a shop repository through a MyOrdersPager presenter,
 * with pull-to-refresh and a load-more footer. initLayout binds views and builds the adapter and
 * presenter, initListeners wires retry, refresh and paging to the presenter, and initData starts
 * the first refresh. The presenter calls back through the MyOrderMvpView methods to toggle loading
 * indicators, replace or append rows and report errors. Errors lead to a network-retry view, an
 * empty view, a toast or the footer's end state. Tapping an order opens its detail page and
 * asynchronously updates that row's read flag.
 */
package cn.alveria.module.mine.view;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.widget.BaseListItemLoadingView;
import cn.alveria.module.mine.item.OrderItem;
import cn.alveria.module.mine.presenter.MyOrdersPager;
import cn.alveria.module.mine.widget.FollowAdapter;
import cn.alveria.module.mine.widget.ItemClickListener;
import cn.alveria.util.ToastHelper;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.List;

/**
 * 类描述：我的订单界面
 * <p/>
 */
public class MyOrderActivity extends AppBaseActivity implements MyOrderMvpView, ItemClickListener {

    SwipeRefreshLayout refreshLayout;
    View loadingView;
    View emptyView;
    View networkUnavailableView;
    IRecyclerView orderListView;
    /**
     * Assigned from outside this class. It must be set before initLayout hands it to the
     * presenter, and before any order is clicked.
     */
    ShopRepository orderRepository;
    ToastHelper toaster;

    private MyOrdersPager orderPresenter;
    private BaseListItemLoadingView loadMoreFooter;
    private LinearLayoutManager layoutManager;
    private FollowAdapter orderAdapter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_myorder_list);
        refreshLayout = findViewById(AppResources.IdRes.refreshView);
        loadingView = findViewById(AppResources.IdRes.loadingView);
        emptyView = findViewById(AppResources.IdRes.emptyView);
        networkUnavailableView = findViewById(AppResources.IdRes.networkUnavailableView);
        orderListView = findViewById(AppResources.IdRes.myOrderList);
        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), AppResources.Color2.loading_progress, null));

        // The footer comes from the IRecyclerView and is cast to BaseListItemLoadingView. Its
        // status is what the incremental loading methods and showLoadMoreEnd change.
        loadMoreFooter = (BaseListItemLoadingView) orderListView.getLoadMoreFooterView();
        loadMoreFooter.setEndTips("没有更多订单了");

        layoutManager = new LinearLayoutManager(this);
        orderAdapter = new FollowAdapter(getImageLoader());
        orderAdapter.setListener(this);
        orderListView.setLayoutManager(layoutManager);
        orderListView.setIAdapter(orderAdapter);

        orderPresenter = new MyOrdersPager(this, this, orderRepository);//构建订单Presenter
    }

    @Override
    protected void initListeners() {
        // Tapping the network-unavailable view retries a full refresh. The view is hidden again
        // only when showData runs.
        networkUnavailableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPresenter.refresh();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderPresenter.refresh();
            }
        });

        orderListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //底部空闲且列表非空时才加载更多
                if (loadMoreFooter.isGone() && orderAdapter.getItemCount() > 0) {
                    orderPresenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void initData() {
        orderPresenter.refresh();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showIncrementalLoading() {
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.LOADING);//显示底部正在加载圈圈
    }

    @Override
    public void hideIncrementalLoading() {
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.GONE);
    }

    @Override
    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showLoadMoreEnd() {
        loadMoreFooter.setStatus(BaseListItemLoadingView.Status.THE_END);//显示加载到最底部 no more data
    }

    @Override
    public void showError(AppException e) {
        // Cause errors show the retry view and toast the message, and message errors show the
        // empty view. Any other AppException subtype changes nothing on screen.
        if (e instanceof CauseException) {
            networkUnavailableView.setVisibility(View.VISIBLE);
            toaster.showShort(e.getMessage());
        } else if (e instanceof MessageException) {
            showEmptyView();
        }
    }

    @Override
    public void showIncrementalError(AppException e) {
        // During paging a cause error only toasts and keeps the loaded rows, while a message error
        // is treated as the end of the list.
        if (e instanceof CauseException) {
            toaster.showShort(e.getMessage());
        } else if (e instanceof MessageException) {
            showLoadMoreEnd();
        }
    }

    //点击事件
    @Override
    public void onItemClick(final OrderItem item, final int position) {
        // The read check runs asynchronously while the detail page opens right away. On success
        // the row's read flag is set and the position captured at click time is redrawn; failures
        // are ignored.
        orderRepository.checkShopFollow(this, item.getAppId(), item.getOutIndent(), new Callback<Boolean>() {
            @Override
            public void onSuccess(final Boolean isRead) {
                item.setRead(isRead);
                orderAdapter.notifyItemChanged(position);
            }

            @Override
            public void onError(final Throwable e) {

            }
        });
        Router.getInstance().createRequest("/web").withParam("URL", item.getDetailUrl()).open(this);
    }

    /**
     * 将得到的订单数据加入适配器
     *
     * @param orders 订单数据实体
     */
    @Override
    public void showIncrementalData(List<OrderItem> orders) {
        // Appends after the existing rows, unlike showData, which replaces them.
        orderAdapter.addItems(orders);
    }

    @Override
    public void showData(List<OrderItem> orders) {
        // A successful refresh hides both error views, so a retry after a failure brings the list
        // back.
        emptyView.setVisibility(View.GONE);
        networkUnavailableView.setVisibility(View.GONE);
        orderAdapter.setItems(orders);
    }
}
