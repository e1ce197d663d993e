/*
 * Topic picker that lists a shop's topics, lets the user search them by keyword, and returns the
 * chosen title to the caller. initLayout builds the list and adapter, reads SHOP_ID from the
 * router and starts loading the shop's full topic list into the adapter's searchResults. Each
 * search with a keyword fills the adapter's topics with hits. The adapter chooses by position
 * among a header row that echoes the keyword, the hit rows and the shop rows. Every click finishes
 * the screen with result code 9995 and a "title" extra, and cancelling the search box closes it.
 */
package cn.alveria.module.post.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.TopicsSearchModel;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.post.model.TopicSearchItem;
import cn.alveria.module.shop.widget.holder.MoreTopicViewHolder;
import cn.alveria.module.shop.widget.holder.TopicViewHolder;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;
import cn.alveria.widget.common.TouchHelper;
import cn.alveria.widget.search.SearchBox;
import cn.alveria.widget.search.SearchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreTopicActivity extends AppBaseActivity{


    /**
     * Neither repository is assigned in this class; topicRepository loads the shop's topics and
     * topicSearchRepository runs keyword searches.
     */
    ShopRepository topicRepository;


    PostRepository topicSearchRepository;

    SearchBox searchBox;

    RecyclerView topicList;


    private TopicListAdapter adapter;
    private String shopId;
    private String keyword;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_more_topic);
        searchBox = (SearchBox) findViewById(R.id.searchEtInput);
        topicList = (RecyclerView) findViewById(R.id.topicListRecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        topicList.setLayoutManager(layoutManager);
        adapter = new TopicListAdapter(this,getImageLoader());
        topicList.setAdapter(adapter);
        // Must run before initListeners, because the initial load reads shopId.
        readRouterParams(getIntent());
        initListeners();
    }



    @Override
    protected void initData() {
        searchBox.setOnSearchListener(new SearchListener() {
            @Override
            public void onSearch(String value) {
                // '#' characters are stripped, so "#food" searches for "food"; a keyword made only
                // of '#' becomes empty and skips the search.
                keyword =  value.replace("#", "");

                if (keyword!=null && !keyword.equals("")){
                    searchTopics();
                }else {
                    // With an empty keyword only a redraw happens; because row counts and types
                    // depend on the keyword, the header row disappears and the shop list shows
                    // again.
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Starts the initial load of the shop's topics.
        showLoading();
    }


    private void readRouterParams(Intent intent) {
        // The shop id comes from the router's parameters for this activity, and is empty when none
        // is given.
        shopId = Router.getInstance().paramsOf(this).getString("SHOP_ID", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused so it does not stay open.
        KeyboardUtils.hideSoftInput(this, searchBox.getInputView());
    }

    void showLoading(){
        // Fills searchResults, the list drawn by type 2 rows, but only when the result has at
        // least one topic; an empty result or an error leaves the list unchanged.
        topicRepository.searchTopics(getHostContext(), shopId, new Callback<TopicsSearchModel>() {
            @Override
            public void onSuccess(final TopicsSearchModel result) {
                if (topicList == null) {
                    return;
                }

                if (result.getTopics().size()>0){
                    adapter.setSearchResults(TopicSearchItem.fromTopics(result.getTopics()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (topicList == null) {
                    return;
                }
            }
        });
    }


    void searchTopics(){
        // Search hits replace topics, the list drawn by type 1 rows; an error sets an empty list
        // so that hits from an earlier search disappear.
        topicSearchRepository.searchTopics(getHostContext(), shopId, keyword,new Callback<TopicsSearchModel>() {
            @Override
            public void onSuccess(final TopicsSearchModel result) {
                if (topicList == null) {
                    return;
                }
                adapter.setTopics(TopicSearchItem.fromTopics(result.getTopics()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (topicList == null) {
                    return;
                }
                adapter.setTopics(new ArrayList<TopicSearchItem>());
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts outside the search box hides the keyboard; the event is still passed
        // on, so the touched view handles it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!TouchHelper.isTouchInView(searchBox, event)) {
                KeyboardUtils.hideSoftInput(getApplicationContext(), searchBox.getInputView());
            }
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Rows draw from two lists: topics holds keyword search hits and searchResults holds the
     * shop's full list. getItemViewType decides which list a row shows, from the keyword and the
     * sizes of both lists.
     */
    private class TopicListAdapter extends ActivityBoundAdapter {

        private List<TopicSearchItem> topics = Collections.emptyList();
        private List<TopicSearchItem> searchResults = Collections.emptyList();
        private ImageLoader imageLoader;

        public TopicListAdapter(Activity activity, ImageLoader imageLoader) {
            super(activity);
            this.imageLoader = imageLoader;
            // Replaces the fields' initial empty lists with mutable ones, so both are non-null
            // before any load finishes.
            topics = new ArrayList<>();
            searchResults = new ArrayList<>();
        }

        public void setTopics(List<TopicSearchItem> topics) {
            this.topics = topics;
        }
        public void setSearchResults(List<TopicSearchItem> searchResults){
            this.searchResults = searchResults;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is the keyword header; types 1, 2 and 3 all use the topic holder.
            if (viewType == 0)
            return MoreTopicViewHolder.create(parent);
            if (viewType == 1)
            return TopicViewHolder.create(parent,imageLoader);
            else
            return TopicViewHolder.create(parent,imageLoader);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type==0){
                ((MoreTopicViewHolder) holder).bind(keyword, new MoreTopicViewHolder.OnMoreClickListener() {
                    @Override
                    public void onMoreClick() {
                        Intent intent = new Intent();
                        intent.putExtra("title",keyword);
                        setResult(9995,intent);
                        finish();
                    }
                });
            }
            if (type==1){
                ((TopicViewHolder) holder).bind(topics.get(position - 1), new TopicViewHolder.OnTopicClickListener() {
                    @Override
                    public void onTopicClick(TopicSearchItem item) {
                        Intent intent = new Intent();
                        intent.putExtra("title",item.getTitle());
                        setResult(9995,intent);
                        finish();
                    }
                });
            }
            if (type==2){
                ((TopicViewHolder) holder).bindWithoutFallback(searchResults.get(position), new TopicViewHolder.OnTopicClickListener() {
                @Override
                public void onTopicClick(TopicSearchItem item) {
                    Intent intent = new Intent();
                    intent.putExtra("title",item.getTitle());
                    setResult(9995,intent);
                    finish();
                }


            });
            }
        }



        @Override
        public int getItemCount() {
            // Empty keyword: one row per shop topic, or 1 row if there are none. Keyword with no
            // hits: 1 header row. Keyword with hits: hits plus the header, so "tea" with 4 hits
            // gives 5 rows.
            int count = 0;
            int q,s;
            int t = 0;

            if (hasNoSearchResults()){
                q = 1;
            }else {
                q = searchResults.size();
            }

            if (hasNoTopics()){
                t=1;
                s = q;
            }else {
                s = topics.size();
            }



            if (hasNoTopics() && isKeywordEmpty()){
                count = q;

            }else if (hasNoTopics() && !isKeywordEmpty()){
                count = t;

            }else if (!hasNoTopics() && isKeywordEmpty()){
                count = q;

            }else if (!hasNoTopics() && !isKeywordEmpty()){
                count = s + 1;
            }

            return count;
        }



        private boolean hasNoTopics(){
            return topics.size() == 0;
        }

        private boolean hasNoSearchResults(){
            return searchResults.size() == 0;
        }

        private boolean isKeywordEmpty(){
            return TextUtils.isEmpty(keyword);
        }



        @Override
        public int getItemViewType(int position) {

            int type;

            // Row 0 is the header whenever there is a keyword; topic rows follow while topics exist,
            // then shop results, and type 3 covers the empty case.
            if (!isKeywordEmpty() && position == 0){
                type = 0;
            }else if (!hasNoTopics() && !keyword.equals("")){
                type = 1;
            }else if (!hasNoSearchResults()){
                type = 2;
            }else {
                // Type 3 occurs when both lists are empty and no keyword is set; it gets a topic
                // holder, and onBindViewHolder binds nothing to it.
                type = 3;
            }

            return type;
        }
    }

}
