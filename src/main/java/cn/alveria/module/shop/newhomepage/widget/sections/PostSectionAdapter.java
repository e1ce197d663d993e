/*
 * Builds the shop page's post section as a single vlayout row that holds a label, a more-posts
 * view and two vertical lists: one for posts still being sent and one for recent posts. The outer
 * adapter stores both lists from setSendingPosts and setRecentPosts. On each bind it pushes them
 * into PostSectionViewHolder, which gives them to a PostListAdapter and a PostAdapter and
 * refreshes each. Every sending post is drawn by a PhotoWallPostViewHolder, which pairs a
 * PostViewHolder card with a SendStatusController over a state layer; the presenter and chat
 * listener from the outer constructor reach those holders through this chain.
 */
package cn.alveria.module.shop.newhomepage.widget.sections;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Rect;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.domain.model.Post;
import cn.alveria.module.chat.widget.sendstatus.SendStatusController;
import cn.alveria.module.post.PostAdapter;
import cn.alveria.module.post.PostViewHolder;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.newhomepage.widget.holders.SectionLabelView;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.decoration.ItemOffsetProvider;
import cn.alveria.widget.common.decoration.SpacingItemDecoration;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Collections;
import java.util.List;

public class PostSectionAdapter extends DelegateAdapter.Adapter<PostSectionAdapter.PostSectionViewHolder> {

    private PostActions presenter;
    private ImageLoader imageLoader;
    private SendStatusController.SendActionListener chatListener;
    private ShopDetailViewModel viewModel;
    /**
     * Posts still being sent; null is turned into an empty list by PostListAdapter.setPosts.
     */
    private List<Post> sendingPosts;
    private List<Post> recentPosts;

    public PostSectionAdapter(PostActions presenter, ImageLoader imageLoader, SendStatusController.SendActionListener chatListener, ShopDetailViewModel viewModel) {
        this.presenter = presenter;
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
        // Always one row; the row stays visible even when both lists are empty, since nothing here
        // changes its visibility or size.
        return 1;
    }

    @Override
    public PostSectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPostSectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PostSectionViewHolder holder, int position) {
        bindPostSection(holder, position);
    }

    public PostSectionViewHolder createPostSectionViewHolder(ViewGroup parent, int viewType) {
        return new PostSectionViewHolder(parent, presenter, imageLoader, chatListener, viewModel);
    }

    /**
     * Both lists are pushed and refreshed on every bind, whichever one changed; position is unused
     * for the single row.
     */
    public void bindPostSection(PostSectionViewHolder holder, final int position) {
        holder.updateSendingPosts(sendingPosts);
        holder.updateRecentPosts(recentPosts);
    }

    /**
     * Stores only, as does setRecentPosts; callers must notify this adapter for the row to rebind
     * and pick up the list.
     */
    public void setSendingPosts(List<Post> sendingPosts) {
        this.sendingPosts = sendingPosts;
    }

    public void setRecentPosts(List<Post> recentPosts) {
        this.recentPosts = recentPosts;
    }

    static class PostSectionViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView sendingPostsView;
        private PostListAdapter sendingAdapter;
        private RecyclerView recentPostsView;
        private PostAdapter recentAdapter;

        public PostSectionViewHolder(ViewGroup parent, PostActions presenter, ImageLoader imageLoader, SendStatusController.SendActionListener chatListener, final ShopDetailViewModel viewModel) {
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_shop_detail_posts, parent, false));
            SectionLabelView sectionLabelView = new SectionLabelView(itemView.findViewById(IdRes.labelView), imageLoader);
            sectionLabelView.bind("新鲜热帖", "晒图自拍，好玩话题", "更多");
            sectionLabelView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.fireShopPostsEvent();
                }
            });
            // Fires the same event as the label tap, so both entry points lead to the same place.
            itemView.findViewById(IdRes.morePostsView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.fireShopPostsEvent();
                }
            });
            // Converted to pixels once and captured by both decorations below, so the 10dp gap is
            // identical in each list.
            final int itemSpacing = KeyboardUtils.dpToPx(itemView.getContext(), 10.0F);
            sendingPostsView = (RecyclerView) itemView.findViewById(IdRes.sendingPostsView);
            // Nested scrolling is disabled on both inner lists so that they do not take part in
            // the outer page's nested scrolling.
            sendingPostsView.setNestedScrollingEnabled(false);
            sendingPostsView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            sendingPostsView.addItemDecoration(new SpacingItemDecoration(new ItemOffsetProvider() {
                @Override
                public void getItemOffsets(RecyclerView parent1, View view, Rect outRect, int pos) {
                    // Every sending post, the last included, gets the gap beneath it.
                    outRect.set(0, 0, 0, itemSpacing);
                }
            }));
            // Image loader and chat listener are set before setAdapter, before any holder exists,
            // because createPostViewHolder reads them only when a holder is created.
            sendingAdapter = new PostListAdapter(presenter);
            sendingAdapter.setImageLoader(imageLoader);
            sendingAdapter.setChatListener(chatListener);
            sendingPostsView.setAdapter(sendingAdapter);
            recentPostsView = (RecyclerView) itemView.findViewById(IdRes.listView);
            recentPostsView.setNestedScrollingEnabled(false);
            recentPostsView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            recentPostsView.addItemDecoration(new SpacingItemDecoration(new ItemOffsetProvider() {
                @Override
                public void getItemOffsets(RecyclerView parent1, View view, Rect outRect, int pos) {
                    // no spacing after the last item
                    if (pos < parent1.getAdapter().getItemCount() - 1) {
                        outRect.set(0, 0, 0, itemSpacing);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            }));
            // Recent posts use the shared PostAdapter, which gets no chat listener and no
            // send-status layer here.
            recentAdapter = new PostAdapter(presenter);
            recentAdapter.setImageLoader(imageLoader);
            recentPostsView.setAdapter(recentAdapter);
        }

        public void updateSendingPosts(List<Post> posts) {
            // The adapter keeps the list by reference, so later changes to the caller's list
            // appear on the next refresh.
            sendingAdapter.setPosts(posts);
            sendingAdapter.notifyDataSetChanged();
        }

        public void updateRecentPosts(List<Post> posts) {
            recentAdapter.setPosts(posts);
            recentAdapter.notifyDataSetChanged();
        }

    }

    static class PostListAdapter extends RecyclerView.Adapter<PhotoWallPostViewHolder> {

        /**
         * Never null, so getItemCount returns 0 until posts arrive.
         */
        private List<Post> posts = Collections.emptyList();
        private PostActions presenter;
        private ImageLoader imageLoader;
        private SendStatusController.SendActionListener chatListener;

        public PostListAdapter(PostActions presenter) {
            this.presenter = presenter;
        }

        /**
         * Holders created before this call keep the loader they were built with; the same holds
         * for setChatListener.
         */
        public void setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void setChatListener(SendStatusController.SendActionListener chatListener) {
            this.chatListener = chatListener;
        }

        /**
         * null becomes the empty list, and the early return keeps that from being overwritten.
         */
        public void setPosts(List<Post> posts) {
            if (posts == null) {
                this.posts = Collections.emptyList();
                return;
            }

            this.posts = posts;
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        @Override
        public PhotoWallPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPostViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PhotoWallPostViewHolder holder, int position) {
            bindPostItem(holder, position);
        }

        public PhotoWallPostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
            // The presenter is not given to the holder here; it is passed on each bind instead.
            return new PhotoWallPostViewHolder(parent, imageLoader, chatListener);
        }

        public void bindPostItem(PhotoWallPostViewHolder holder, int position) {
            Post post = posts.get(position);
            holder.bindPost(post, presenter);
        }

    }

    static class PhotoWallPostViewHolder extends RecyclerView.ViewHolder {

        private PostViewHolder postCard;
        /**
         * Container the SendStatusController draws into, looked up once in the constructor.
         */
        ViewGroup stateLayer;
        private SendStatusController chatState;

        public PhotoWallPostViewHolder(ViewGroup parent, ImageLoader imageLoader, SendStatusController.SendActionListener chatListener) {
            super(LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutRes.photo_wall_list_item_for_site_ugc, parent, false));

            postCard = PostViewHolder.createFromView(itemView.findViewById(IdRes.postItemView), imageLoader);
            stateLayer = (ViewGroup) itemView.findViewById(IdRes.state_layer);
            // The controller is built once per holder over the state layer and reused; bindPost
            // rebinds it to each new post.
            chatState = SendStatusController.create(stateLayer, chatListener);
        }

        public void bindPost(Post post, PostActions presenter) {
            // These display flags are set on every bind before the card binds the post, so a
            // reused card always shows time and comments and hides the footer.
            postCard.setShowTime(true);
            postCard.setShowFooter(false);
            postCard.setShowComments(true);
            postCard.bind(post, presenter);
            // The send-status layer is bound after the card, to the same post.
            chatState.bind(post);
        }

    }

}
