/*
 * Shows recommended posts as one vlayout row: a label over a horizontal RecyclerView whose
 * RecommendPostListAdapter creates one RecommendPostItemViewHolder per Post. setPosts only stores
 * the list. Each bind of the outer row passes the list to bindPosts, which collapses the row when
 * there is nothing to show and otherwise replaces the inner list and refreshes it. The Activity,
 * ImageLoader and chat listener from the outer constructor are handed down to each item holder,
 * and tapping the label fires the shop-posts event on the view model.
 */
package cn.alveria.module.shop.newhomepage.widget.sections;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.domain.model.Post;
import cn.alveria.module.chat.widget.sendstatus.SendStatusController;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.newhomepage.widget.holders.RecommendPostItemViewHolder;
import cn.alveria.module.shop.newhomepage.widget.holders.SectionLabelView;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Collections;
import java.util.List;

public class RecommendPostSectionAdapter extends DelegateAdapter.Adapter<RecommendPostSectionAdapter.RecommendPostSectionViewHolder> {

    private Activity activity;
    private ImageLoader imageLoader;
    private ShopDetailViewModel viewModel;
    private SendStatusController.SendActionListener chatListener;
    /**
     * May be null; bindPosts treats null like an empty list.
     */
    private List<Post> posts;

    public RecommendPostSectionAdapter(Activity activity, ImageLoader imageLoader, SendStatusController.SendActionListener chatListener, ShopDetailViewModel viewModel) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.chatListener = chatListener;
        this.viewModel = viewModel;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // SingleLayoutHelper is used as the vlayout helper for this one-item section.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Always one row; an empty section is hidden in bindPosts instead of by returning 0.
        return 1;
    }

    @Override
    public RecommendPostSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendPostSection(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendPostSectionViewHolder holder, int position) {
        bindRecommendPostSection(holder, position);
    }

    public RecommendPostSectionViewHolder createRecommendPostSection(ViewGroup parent, int viewType) {
        return new RecommendPostSectionViewHolder(parent, activity, imageLoader, chatListener, viewModel);
    }

    public void bindRecommendPostSection(RecommendPostSectionViewHolder holder, final int position) {
        // position is unused for the single row.
        holder.bindPosts(posts);
    }

    /**
     * Stores only; the row changes only after this adapter is notified and rebinds.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    static class RecommendPostSectionViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private RecommendPostListAdapter adapter;

        public RecommendPostSectionViewHolder(ViewGroup parent, Activity activity, ImageLoader imageLoader, SendStatusController.SendActionListener chatListener, final ShopDetailViewModel viewModel) {
            // The RecyclerView parent gives the inflated view RecyclerView layout params, which
            // bindPosts casts to.
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_shop_detail_recommend_posts, parent, false));
            SectionLabelView sectionLabelView = new SectionLabelView(itemView.findViewById(IdRes.labelView), imageLoader);
            // Texts are set once at creation; rebinding never changes the label.
            sectionLabelView.bind("精选推荐", "探索日常生活，开拓新鲜好去处", "更多");
            sectionLabelView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.fireShopPostsEvent();
                }
            });
            recyclerView = (RecyclerView) itemView.findViewById(IdRes.listView);
            // Disabled so the horizontal list does not join the outer page's nested scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new RecommendPostListAdapter(activity, imageLoader);
            // Set before setAdapter so that every item holder, all created later, receives the
            // listener.
            adapter.setChatListener(chatListener);
            recyclerView.setAdapter(adapter);
        }

        public void bindPosts(List<Post> posts) {
            // collapse the section when there are no posts
            if (posts == null || posts.size() == 0) {
                // Zero size plus GONE keeps the row from taking room in the outer list; the inner
                // adapter keeps its previous posts.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = 0;
                lp.height = 0;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.GONE);
            } else {
                // The layout params object is reused between binds, so a row collapsed earlier has
                // to get its size back here.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(lp);
                itemView.setVisibility(View.VISIBLE);
                // Here posts is non-null and non-empty, so the inner adapter's null branch is not
                // reached from this path.
                adapter.setPosts(posts);
                adapter.notifyDataSetChanged();
            }
        }

    }

    static class RecommendPostListAdapter extends RecyclerView.Adapter<RecommendPostItemViewHolder> {

        private Activity activity;
        private ImageLoader imageLoader;
        private SendStatusController.SendActionListener chatListener;
        /**
         * Never null, so getItemCount gives 0 before setPosts.
         */
        private List<Post> posts = Collections.emptyList();

        public RecommendPostListAdapter(Activity activity, ImageLoader imageLoader) {
            this.activity = activity;
            this.imageLoader = imageLoader;
        }

        public void setChatListener(SendStatusController.SendActionListener chatListener) {
            this.chatListener = chatListener;
        }

        public void setPosts(List<Post> posts) {
            // null becomes the empty list; otherwise the caller's list is kept by reference.
            if (posts == null) {
                this.posts = Collections.emptyList();
            } else {
                this.posts = posts;
            }
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        @Override
        public RecommendPostItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecommendPostViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecommendPostItemViewHolder holder, int position) {
            bindRecommendPost(holder, position);
        }

        public RecommendPostItemViewHolder createRecommendPostViewHolder(ViewGroup parent, int viewType) {
            // activity, imageLoader and chatListener are read when each holder is made, so
            // setChatListener must come before any holder is created.
            return new RecommendPostItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(RecommendPostItemViewHolder.LAYOUT, parent, false), activity, imageLoader, chatListener);
        }

        public void bindRecommendPost(RecommendPostItemViewHolder holder, int position) {
            // position stays in range as long as posts has not changed since the last notify.
            Post item = posts.get(position);
            holder.bind(item);
        }

    }

}
