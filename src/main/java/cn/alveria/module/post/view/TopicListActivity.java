/*
 * Shows a shop's topics as a paged list, opens a topic route on tap, and reports to its caller
 * whether any opened topic came back with RESULT_OK. initLayout builds the views, adapter, paging
 * holder and error view and reads SHOP_ID; initData wires load-more and item clicks; initListeners
 * starts the first load. loadTopics blocks overlapping requests with the loading flag and either
 * replaces or appends the adapter's items. Back presses and the toolbar's navigation button both
 * end through finishWithResult.
 */
package cn.alveria.module.post.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.c.a.error.CauseException;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.guangguang.TopicModel;
import cn.alveria.data.entity.shop.ShopTopicsModel;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.text.TitleTruncator;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.LoadingDialog;
import cn.alveria.widget.common.ActivityBoundAdapter;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicListActivity extends AppBaseActivity {

    /**
     * Package-visible so TopicListActivityMembersInjector can assign it; loadTopics uses it
     * without a null check.
     */
    ShopRepository topicRepository;

    View loadingView;
    IRecyclerView recyclerView;
    View networkErrorContainer;

    TopicAdapter adapter;
    NetworkErrorView networkErrorHelper;

    // paging
    private LoadingDialog paging;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_topic_list);

        recyclerView = findViewById(R.id.topicListView);
        loadingView = findViewById(R.id.loadingView);
        networkErrorContainer = findViewById(R.id.networkUnavailableView);

        // Layout manager
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);

        // Adapter
        adapter = new TopicAdapter(this, getImageLoader());
        // The adapter starts empty and is kept for the activity's life, refilled or extended by
        // loadTopics.
        recyclerView.setAdapter(adapter);

        // Paging params
        paging = new LoadingDialog(20);

        // Helper
        networkErrorHelper = new NetworkErrorView(networkErrorContainer);

        // ToolBar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        parseIntent(getIntent());
    }

    private String shopId;

    private void parseIntent(Intent intent) {
        // SHOP_ID comes from the router's params for this activity and falls back to an empty
        // string when absent.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");
    }

    @Override
    protected void initData() {

        // Reaching the list's end requests the next page with refresh false, so results are
        // appended.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTopics(false);
            }
        });

        adapter.setOnItemClickListener(new OnTopicClickListener() {
            @Override
            public void onItemClick(TopicItem item) {
                // Opens the topic route for the tapped item with this shop's id and the item's
                // sid.
                Router.getInstance().createRequest("/topic")
                        .putParam("SHOP_ID", shopId)
                        .putParam("TOPIC_ID", item.getSid())
                        .start(TopicListActivity.this, new RouteCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                if (!(data instanceof ActivityResult)) {
                                    return;
                                }
                                // Only a result whose result code equals -1 marks the list as
                                // changed. Any other result, or any non-ActivityResult data, is
                                // ignored.
                                if (((ActivityResult) data).getResultCode() == RESULT_OK) {
                                    topicChanged = true;
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }
                        });
            }
        });
    }

    @Override
    protected void initListeners() {
        // The first load replaces the list; NetworkErrorView also calls this method to retry from
        // the first page.
        loadTopics(true);
    }

    /**
     * topicChanged stays true once set and decides the result; loading blocks a second request
     * while one is pending; noMoreData records whether the last page was short.
     */
    private boolean topicChanged = false;
    private boolean loading = false;
    private boolean noMoreData = false;

    /**
     * refresh true resets paging and shows the loading view first; otherwise the page paging
     * currently points to is requested. paging was built with 20 in initLayout.
     */
    private void loadTopics(final boolean refresh) {

        // A call made while a request is pending is dropped, not queued, so a load-more during a
        // refresh is lost.
        if (loading) return;
        loading = true;

        if (refresh) {
            paging.reset();
            loadingView.setVisibility(View.VISIBLE);
        }

        topicRepository.loadShopTopics(getHostContext(), shopId, paging.getPage(), paging.getPageSize(), new Callback<ShopTopicsModel>() {
            @Override
            public void onSuccess(ShopTopicsModel data) {
                if (recyclerView == null) return;
                loading = false;
                loadingView.setVisibility(View.GONE);
                networkErrorHelper.hide();
                List<TopicItem> items = TopicItem.wrap(data.getTopics());
                // The page advances only when items arrived, so an empty page makes the next
                // load-more ask for the same page again.
                if (items.size() > 0) {
                    paging.nextPage();
                }
                // With a page size of 20, a page of 7 items sets noMoreData true and a page of 20
                // sets it false.
                if (items.size() < paging.getPageSize()) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                // Refresh swaps in the new list; load-more appends to the current one, which is
                // the ArrayList built by wrap.
                if (refresh) {
                    adapter.setItems(items);
                } else {
                    adapter.addItems(items);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
                if (recyclerView == null) return;
                loading = false;
                loadingView.setVisibility(View.GONE);
                // Only a CauseException shows the tappable network-error view; other failures hide
                // it. ErrorHandler reports the error either way.
                if (throwable instanceof CauseException) {
                    networkErrorHelper.show();
                } else {
                    networkErrorHelper.hide();
                }
                ErrorHandler.showError(throwable);
            }
        });
    }

    private void finishWithResult() {
        // Without a changed topic no result is set, so the caller gets the default result;
        // otherwise RESULT_OK with this activity's launch intent.
        if (topicChanged) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * Back goes through finishWithResult so the result is set before finishing.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    public interface OnTopicClickListener {
        void onItemClick(TopicItem item);
    }

    static class TopicAdapter extends ActivityBoundAdapter {

        private List<TopicItem> items;
        private OnTopicClickListener itemClickListener;
        private ImageLoader imageLoader;

        public TopicAdapter(Activity activity, ImageLoader imageLoader) {
            super(activity);
            // Collections.emptyList() is immutable, so addItems with a non-empty list throws
            // UnsupportedOperationException until setItems has replaced it.
            this.items = Collections.emptyList();
            this.imageLoader = imageLoader;
        }

        public void setItems(List<TopicItem> items) {
            // Keeps the caller's list itself, not a copy, so later addItems calls change that same
            // list.
            this.items = items;
        }

        public void addItems(List<TopicItem> list) {
            this.items.addAll(list);
        }

        public void setOnItemClickListener(OnTopicClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TopicViewHolder.create(parent, imageLoader);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopicViewHolder) {
                TopicItem item = items.get(position);
                ((TopicViewHolder) holder).bind((Activity) activityRef.get(), item, itemClickListener);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class TopicViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;
            TextView commentCount;
            TextView readCount;
            View background;
            LinearLayout layout;
            ImageLoader imageLoader;

            public static TopicViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
                return new TopicViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_view, parent, false)
                        , imageLoader);
            }

            public TopicViewHolder(View itemView, ImageLoader imageLoader) {
                super(itemView);
                this.imageLoader = imageLoader;
                image = itemView.findViewById(R.id.topicImageView);
                name = itemView.findViewById(R.id.topicNameView);
                commentCount = itemView.findViewById(R.id.topicCommentCountView);
                readCount = itemView.findViewById(R.id.topicReadCountView);
                background = itemView.findViewById(R.id.topic_bg_view);
                layout = itemView.findViewById(R.id.topicListLayout);
            }

            /**
             * Each bind replaces the row's click listener, which calls listener without a null
             * check, so setOnItemClickListener must run before any tap. The banner loads only when
             * activity is non-null. A titleIsShow of 0 hides the title at once and the background
             * once the image is ready; any other value shows both. Counts are concatenated with ""
             * so 12 becomes "12", because setText with an int looks up a resource id.
             */
            public void bind(Activity activity, final TopicItem item, final OnTopicClickListener listener) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item);
                    }
                });
                if (activity != null) {
                    // Title Image
                    imageLoader.displayBanner(item.getImageUrl(), image, new ImageLoader.ResourceCallback() {
                        @Override
                        public void onReady() {
                            if (item.getTitleIsShow() == 0) {
                                background.setVisibility(View.GONE);
                            } else {
                                background.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                // Title Text
                if (item.getTitleIsShow() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    name.setText(TitleTruncator.truncate(item.getTitle()));
                }

                // CommentCount
                commentCount.setText(item.getPostCount() + "");
                // ReadCount
                readCount.setText(item.getReadCount() + "");

            }
        }
    }

    private static class TopicItem {

        private TopicModel model;

        /**
         * Wraps each model in order into a new, mutable ArrayList; a null models list throws
         * NullPointerException in the loop.
         */
        public static List<TopicItem> wrap(List<TopicModel> models) {
            List<TopicItem> items = new ArrayList<>();
            for (TopicModel model : models) {
                items.add(new TopicItem(model));
            }
            return items;
        }

        private TopicItem(TopicModel model) {
            this.model = model;
        }

        public String getSid() {
            return model.getSid();
        }

        public String getImageUrl() {
            return model.getImg2();
        }

        public String getTitle() {
            return model.getTitle();
        }

        public int getTitleIsShow() {
            return model.getTitleIsShow();
        }

        public int getPostCount() {
            return model.getPostCount();
        }

        public int getReadCount() {
            return model.getReadCount();
        }
    }

    /**
     * Inner rather than static, so its click handler can call the activity's initListeners and
     * reload from the first page.
     */
    private class NetworkErrorView {

        View view;

        NetworkErrorView(View view) {
            this.view = view;
            this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initListeners();
                }
            });
            hide();
        }

        void show() {
            view.setVisibility(View.VISIBLE);
        }

        void hide() {
            view.setVisibility(View.GONE);
        }
    }
}
