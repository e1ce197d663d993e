/*
 * Shows a shop's topics in a vertical list and opens a topic when a row is tapped. The shop id
 * comes from the launching intent. loadData fetches the topics, wraps each model in TopicData and
 * hands the list to TopicListAdapter, while a loading view and a retry view are toggled around the
 * request. Taps go from the row holder through OnTopicListCallback to the router. A topic screen
 * reporting result code 9992 sets hasChanged, which goBack then passes back to this activity's
 * caller with the same code.
 */
package cn.alveria.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.api.Shop;
import cn.alveria.library.model.ShopTopicModel;
import cn.alveria.library.model.ShopTopicsModel;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.util.ErrorString;
import cn.alveria.util.StringHelper;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.WeakActivityRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicListActivity extends BaseToolBarActivity {

    @Bind(R.id.topicListView)
    RecyclerView topicListView;

    @Bind(R.id.loadingView)
    View loadingView;

    @Bind(R.id.networkUnavailableView)
    View networkUnavailableView;

    /**
     * Both are created in initViews and used by setListeners and loadData, so those need initViews
     * to have run first.
     */
    TopicListAdapter topicListAdapter;
    AppendView appendView;

    private String shopId;

    /**
     * Set once a topic screen reports a change and never reset, so any single change makes the
     * back navigation report it.
     */
    private boolean hasChanged = false;

    @Override
    void initViews() {
        setContentView(R.layout.activity_topic_list);
        // Binding has to follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        topicListView.setLayoutManager(linearLayoutManager);

        topicListAdapter = new TopicListAdapter(this);
        topicListView.setAdapter(topicListAdapter);

        // Must come after binding: AppendView takes the bound retry view, attaches the reload
        // click to it and hides it.
        appendView = new AppendView(networkUnavailableView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // shopId must be set before loadData, which passes it to the request; it is null when the
        // intent carries no "shopId" extra.
        initData(getIntent());
    }

    private void initData(Intent intent) {
        shopId = intent.getStringExtra("shopId");
    }

    @Override
    void setListeners() {

        topicListAdapter.setCallback(new OnTopicListCallback() {
            @Override
            public void showTopic(TopicData data) {
                // The topic screen is the router's /topic; its result is handed on under request
                // code 9993, the only one onActivityResult checks for the changed flag.
                Router.getInstance().createRequest("/topic").putString("SHOP_ID", shopId).putString("TOPIC_ID", data.getId())
                        .navigate(TopicListActivity.this, new RouteCallback<ActivityResult>() {
                            @Override
                            public void onSuccess(ActivityResult result) {
                                onActivityResult(9993, result.getResultCode(), result.getData());
                            }

                            @Override
                            public void onError(Throwable t) {
                            }
                        });
            }
        });
    }

    @Override
    void loadData() {
        // The loading view is shown on each call, including retries from the network view, and
        // both callbacks hide it again.
        loadingView.setVisibility(View.VISIBLE);

        Shop.topics(getApplicationContext(), shopId, new Callback<ShopTopicsModel>() {
            @Override
            public void onCompleted(ShopTopicsModel object) {
                loadingView.setVisibility(View.GONE);
                appendView.hideNetworkUnavailableView();

                // Replaces the adapter's whole list, then a full refresh redraws it, so a reload
                // shows only the newest topics and never appends to the old ones.
                topicListAdapter.setData(TopicData.transform(object.getData().getTopics()));
                topicListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onException(ErrorType type, String message) {
                loadingView.setVisibility(View.GONE);

                // Only a network failure leaves the tap-to-retry view visible; other errors hide
                // it and rely on the toast alone.
                if (type == ErrorType.ERROR_NETWORK) {
                    appendView.showNetworkUnavailableView();
                } else {
                    appendView.hideNetworkUnavailableView();
                }

                ToastUtil.shortToast(ErrorString.getErrorString(type, message));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match: another request code, or a topic screen ending with any other
        // result, leaves the flag as it was.
        if (requestCode == 9993 && resultCode == 9992) {
            hasChanged = true;
        }
    }

    private void goBack() {
        if (hasChanged) {
            Intent intent = getIntent();
            // The caller gets back the intent that started this screen, with its extras, under
            // 9992; with no change, no result is set.
            setResult(9992, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Passes the activity held in its base class's activityWeakReference to each holder; when that
     * get() returns null, the holder skips image loading but still fills the text.
     */
    static class TopicListAdapter extends WeakActivityRecyclerViewAdapter {

        /**
         * Starts as an empty immutable list so getItemCount is 0 before the first load completes.
         */
        private List<TopicData> data = Collections.emptyList();

        private OnTopicListCallback onTopicListCallback;

        public TopicListAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Stores the list reference as given, without copying it; callers must notify the adapter
         * afterwards, as loadData does.
         */
        public void setData(List<TopicData> data) {
            this.data = data;
        }

        public void setCallback(OnTopicListCallback cb) {
            this.onTopicListCallback = cb;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TopicViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TopicViewHolder) {
                final TopicData itemData = data.get(position);
                ((TopicViewHolder) holder).update(activityWeakReference.get(), itemData, onTopicListCallback);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class TopicViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.topicImageView)
            ImageView topicImageView;

            @Bind(R.id.topicNameView)
            TextView topicNameView;

            @Bind(R.id.topicCommentCountView)
            TextView topicCommentCountView;

            @Bind(R.id.topicReadCountView)
            TextView topicReadCountView;

            public static TopicViewHolder create(ViewGroup parent) {
                return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_view, parent, false));
            }

            public TopicViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * A new click listener is set on every bind, so a recycled row opens the topic it
             * currently shows, not the one it was created for.
             */
            public void update(Activity activity, final TopicData data, final OnTopicListCallback cb) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb.showTopic(data);
                    }
                });

                if (activity != null) {
                    DfaceImageLoader.loadTopicListImage(activity, data.getImageUrl(), topicImageView);
                }

                topicNameView.setText(StringHelper.formatTopicName(data.getName()));
                // Counts are shown with a unit suffix: a post count of 12 becomes "12 条动态", and a
                // read count of 340 becomes "340 人阅读".
                topicCommentCountView.setText(data.getCommentCount() + " 条动态");
                topicReadCountView.setText(data.getReadCount() + " 人阅读");
            }
        }
    }

    /**
     * Inner rather than static, so its click listener can call the activity's loadData to retry
     * the request.
     */
    private class AppendView {
        View networkUnavailableView;

        AppendView(View view) {
            this.networkUnavailableView = view;
            this.networkUnavailableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });

            hideNetworkUnavailableView();
        }

        void showNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.VISIBLE);
        }

        void hideNetworkUnavailableView() {
            networkUnavailableView.setVisibility(View.GONE);
        }
    }

    private static class TopicData {
        private ShopTopicModel data;

        /**
         * Wraps the models one for one, keeping their order; an empty input gives an empty list.
         */
        public static List<TopicData> transform(List<ShopTopicModel> data) {
            List<TopicData> topicDatas = new ArrayList<>();

            for (ShopTopicModel topic : data) {
                topicDatas.add(new TopicData(topic));
            }

            return topicDatas;
        }

        private TopicData(ShopTopicModel data) {
            this.data = data;
        }

        /**
         * Each getter maps a list field onto the model: the id is the model's sid, the name is its
         * title and the comment count is its post count.
         */
        public String getId() {
            return data.getSid();
        }

        public String getImageUrl() {
            return data.getImg();
        }

        public String getName() {
            return data.getTitle();
        }

        public int getCommentCount() {
            return data.getPostCount();
        }

        public int getReadCount() {
            return data.getReadCount();
        }
    }

    public interface OnTopicListCallback {
        void showTopic(TopicData data);
    }
}
