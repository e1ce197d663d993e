/*
 * Shows a pull-to-refresh list of hot shops for a city and turns taps on each entry into
 * navigation or relationship actions. initLayout binds the views, builds the adapter and the
 * presenter, and passes the CITY_CODE route parameter to the presenter as its keyword. initData
 * wires up refresh, load-more and item taps, and initListeners starts the first load. The
 * presenter then drives the screen through the HotShopsView callbacks, which toggle the loading
 * and network-error views, replace or append adapter items and end the refresh or load-more
 * animation. A follow tap rebuilds the entry as a Topic so relationManager can act on it.
 */
package cn.alveria.module.guangguang.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.items.ShopItem;
import cn.alveria.module.guangguang.presenter.GuangShopsPresenter;
import cn.alveria.module.guangguang.widget.adapter.TopicAdapter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.util.ToastHelper;

public class GuangHotShopsActivity extends AppBaseActivity implements HotShopsView {
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    View networkErrorView;
    View loadingView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guang_hot_shop);
        recyclerView = (RecyclerView) findViewById(R.id.mainList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshView);
        networkErrorView = findViewById(R.id.networkUnavailableView);
        loadingView = findViewById(R.id.loadingView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new TopicAdapter(this, getImageLoader(), userRepository);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The presenter is built here because initListeners calls loadShops on it, so this method
        // has to run before that call.
        presenter = new GuangShopsPresenter(this, hotShopRepository, appRepository);
        // Reads the city code from this screen's route parameters, falling back to the given
        // default when the caller passed none.
        String cityCode = Router.getInstance().paramsOf(this).getString("CITY_CODE", "");
        presenter.setKeyword(cityCode);
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner keeps running until the presenter calls back finishRefresh.
                presenter.createViewProxy();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more footer stays active until the presenter calls back finishLoadMore.
                presenter.loadMore();
            }
        });
        adapter.setListener(new TopicAdapter.ShopItemListener() {
            @Override
            public void onAvatarClick(int position, ShopItem item) {
                // Entries without a user id are ignored. If the id equals the title of the
                // provided user, the own home page opens with no id; otherwise another user's home
                // page opens with the id passed as USER_ID.
                if (TextUtils.isEmpty(item.getUserSid())) return;
                if (TextUtils.equals(item.getUserSid(), userRepository.provide().getTitle())) {
                    Router.getInstance().createRequest("/selfHome")
                            .start(GuangHotShopsActivity.this);
                } else {
                    Router.getInstance().createRequest("/userHome")
                            .put("USER_ID", item.getUserSid())
                            .start(GuangHotShopsActivity.this);
                }
            }

            @Override
            public void onNameClick(int position, ShopItem item) {
                // Uses the same routing as an avatar tap, so both parts of an entry lead to the
                // same page.
                if (TextUtils.isEmpty(item.getUserSid())) return;
                if (TextUtils.equals(item.getUserSid(), userRepository.provide().getTitle())) {
                    Router.getInstance().createRequest("/selfHome")
                            .start(GuangHotShopsActivity.this);
                } else {
                    Router.getInstance().createRequest("/userHome")
                            .put("USER_ID", item.getUserSid())
                            .start(GuangHotShopsActivity.this);
                }
            }

            @Override
            public void onFollowClick(int position, ShopItem item) {
                dispatchShop(item);
            }
        });
    }

    /**
     * Copies the entry into a Topic whose flags carry the relation state, then picks one action in
     * priority order. Null entries are ignored. For example, an entry with isBlack false,
     * isBeBlacked false and isFollow true leads to requestUnfollow, and one with all three false
     * leads to requestFollow.
     */
    private void dispatchShop(ShopItem item) {
        if (item == null) return;
        Topic topic = new Topic();
        topic.setTitle(item.getUserSid());
        topic.setAuthor(item.getUserName());
        topic.setBody(item.getAvatar());
        topic.setCollapsed(item.isBlack());
        topic.setReported(item.isBeBlacked());
        topic.setLocked(item.isFollow());
        topic.setHidden(item.isBeFollowed());
        topic.setPinned(item.hasMaster());
        // No action is taken for this fixed id
        if (TextUtils.equals("507f6bf3421aa93f40000005", topic.getTitle())) return;
        // Both block directions are checked before the follow state. A blocked entry that is also
        // followed therefore gets the blacklist prompt rather than an unfollow.
        if (topic.isCollapsed()) {
            relationManager.confirmRemoveBlacklist(topic);
        } else if (topic.isReported()) {
            relationManager.confirmRemoveBlacklist(topic);
        } else if (topic.isLocked()) {
            relationManager.requestUnfollow(topic);
        } else {
            relationManager.requestFollow(topic);
        }
    }

    @Override
    protected void initListeners() {
        // Triggers the first shop load through the presenter.
        presenter.loadShops(false);
    }

    @Override
    public void showLoading() {
        // Hides the error view first, so this call never leaves loading and error visible
        // together.
        networkErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkError() {
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void showShops(List<ShopItem> list) {
        // Replaces the whole list and redraws every row. A successful result also clears any
        // earlier network error.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void appendShops(List<ShopItem> list) {
        // Adds the new page after the current items instead of replacing them, then redraws all
        // rows.
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        // Only shows the error view; the loading view keeps its state until hideLoading is called.
        networkErrorView.setVisibility(View.VISIBLE);
    }

    TopicAdapter adapter;
    ToastHelper helper;
    GuangShopsPresenter presenter;
    GuangRepositoryImpl hotShopRepository;
    UserRepository repository;
    PostRepository postRepository;
    SourceProvider userRepository;
    AppSessionSource appRepository;
    AccountRepositoryImpl accountRepositoryImpl;
    PrivateChatPresenter imPresenter;
    /**
     * Receives the follow, unfollow and blacklist-removal requests chosen in dispatchShop.
     */
    UserActions relationManager;
}
