/*
 * Shows recommended topics in a two-column grid with pull-to-refresh and paging.
 * RecommendTopicListPresenter, built with a loader and a converter, drives the view through the
 * ShopSearchView callbacks: showData replaces the items, showIncrementalData appends a page, and
 * the loading callbacks set the flags that gate paging. The scroll listener requests the next page
 * only when the last item is fully visible and no refresh or page load is running. A topic tap
 * goes to the presenter, which can call openTheme to route to the theme detail screen.
 */
package cn.alveria.module.guangguang.view;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.c.a.error.AppException;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.c.a.error.MessageException;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.guangguang.items.TopicListItem;
import cn.alveria.module.guangguang.presenter.RecommendTopicListPresenter;
import cn.alveria.module.guangguang.widget.adapter.FriendAdapter;
import cn.alveria.module.guangguang.widget.holder.TopicItemListener;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.common.decoration.GridSpacingItemDecoration;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import java.util.List;

public class RecommendTopicListActivity extends AppBaseActivity implements ShopSearchView {

    RecyclerView recommendTopicList;
    SwipeRefreshLayout refreshView;
    View loadingView;
    View emptyView;

    GuangRepositoryImpl guangRepository;
    AppSessionSource appSession;

    private RecommendTopicListPresenter topicListPresenter;

    private GridLayoutManager gridLayoutManager;
    private FriendAdapter adapter;

    /**
     * Set and cleared by the presenter through showIncrementalLoading and hideIncrementalLoading.
     * While set, the scroll listener requests no further page.
     */
    private boolean loadingMore = false;
    /**
     * Mirrors the swipe spinner through showRefreshing and hideRefreshing, so paging is not
     * requested while the list is being reloaded.
     */
    private boolean refreshing = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recommend_topic_list);
        recommendTopicList = (RecyclerView) findViewById(R.id.recommendTopicList);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refreshView);
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);

        gridLayoutManager = new GridLayoutManager(this, 2);
        adapter = new FriendAdapter(getImageLoader());
        recommendTopicList.setLayoutManager(gridLayoutManager);
        recommendTopicList.setAdapter(adapter);
        refreshView.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.loading_progress, null));

        // 15dp between items and 12dp at the edges, converted to pixels for the grid decoration.
        int normalSpace = KeyboardUtils.dpToPx(this, 15);
        int edgeSpace = KeyboardUtils.dpToPx(this, 12);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(gridLayoutManager, normalSpace, normalSpace, edgeSpace);
        recommendTopicList.addItemDecoration(new SpacingItemDecoration(itemDecoration));

        topicListPresenter = new RecommendTopicListPresenter(this,
                new RecommendTopicListPresenter.RecommendTopicLoader(this, guangRepository, appSession),
                new RecommendTopicListPresenter.RecommendTopicConverter());
    }

    @Override
    protected void initData() {
        adapter.setListener(new TopicItemListener() {
            @Override
            public void onTopicClick(TopicListItem topicListItem) {
                topicListPresenter.onItemClick(topicListItem);
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe and the first load in initListeners both go through refresh.
                topicListPresenter.refresh();
            }
        });

        // Loads the next page once the last item is fully visible
        recommendTopicList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled also fires after layout changes, so the flags below stop the same
                // page from being requested more than once.
                int visible = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int total = adapter.getItemCount();
                // With an empty list findLastCompletelyVisibleItemPosition returns -1, which
                // equals total - 1, so total > 0 blocks that case; with 10 items, loading starts
                // once position 9 is fully visible.
                if (total > 0 && visible == total - 1 && !loadingMore && !refreshing) {
                    topicListPresenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        topicListPresenter.refresh();
    }

    @Override
    public void showData(List<TopicListItem> items) {
        adapter.setItems(items);
        // Clears the empty view that showError may have shown for a MessageException.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showIncrementalData(List<TopicListItem> items) {
        adapter.addItems(items);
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
        loadingMore = true;
    }

    @Override
    public void hideIncrementalLoading() {
        loadingMore = false;
    }

    @Override
    public void showRefreshing() {
        refreshView.setRefreshing(true);
        refreshing = true;
    }

    @Override
    public void hideRefreshing() {
        refreshView.setRefreshing(false);
        refreshing = false;
    }

    @Override
    public void showIncrementalError(AppException e) {
        // During paging only CauseException is reported, and the loaded items stay in place; other
        // errors show nothing.
        if (e instanceof CauseException) {
            ErrorHandler.showError(e);
        }
    }

    @Override
    public void showError(AppException e) {
        // A CauseException goes to ErrorHandler, while a MessageException shows the empty view
        // instead of an error message.
        if (e instanceof CauseException) {
            ErrorHandler.showError(e);
        } else if (e instanceof MessageException) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openTheme(String themeId) {
        // THEME_ID is the key that RecommendTopicDetailActivity reads to find its theme.
        Router.getInstance().createRequest("/guangTheme")
                .withString("THEME_ID", themeId).navigate(this);
    }

}
