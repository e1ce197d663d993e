/*
 * Binds one post to a feed row and turns every tap in it into a call on a CityPickerListener. The
 * constructor binds the views and stores type, which is passed back unchanged in each callback.
 * bindPost stores the position and then sets avatar, name, text, photos, shop, likes and action
 * buttons in turn. It replaces every click listener so a recycled row reports only its current
 * post. Each listener reads the position through getBoundPosition at the moment of the tap.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.guangguang.widget.CityPickerListener;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.LinkUtils;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.LinkableEllipsizeTextView;
import cn.alveria.widget.common.RatioImageView;

import java.util.Locale;

public class GuangGuangTopicViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.postContent)
    LinkableEllipsizeTextView postContent;
    @BindView(R.id.postPhotos)
    MultiImagesView postPhotos;
    @BindView(R.id.postPgcPhoto)
    RatioImageView postPgcPhoto;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.shopLayout)
    LinearLayout shopLayout;
    @BindView(R.id.likeUserAvatars)
    HorizontalUserAvatarsView likeUserAvatars;
    @BindView(R.id.likeCount)
    TextView likeCount;
    @BindView(R.id.likeView)
    LikeView likeView;
    @BindView(R.id.commentView)
    ImageView commentView;
    @BindView(R.id.moreView)
    ImageView moreView;

    private ImageLoader imageLoader;
    /**
     * A tag chosen by the caller and passed as the first argument of every listener callback;
     * nothing else reads it.
     */
    private int type;
    /**
     * Position of the last bound post, set at the start of each bindPost.
     */
    private int position;

    public GuangGuangTopicViewHolder(final int type, View itemView,ImageLoader imageLoader) {
        super(itemView);
        // Binding must come before the next line, because likeUserAvatars stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        this.imageLoader=imageLoader;
        this.type=type;
        likeUserAvatars.setImageLoader(imageLoader);
    }

    public static GuangGuangTopicViewHolder create(final int type, ViewGroup parent,ImageLoader imageLoader) {
        return new GuangGuangTopicViewHolder(type,LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guangguang_post_item, parent, false),imageLoader);
    }

    /**
     * Returns the position given to the last bindPost rather than asking the adapter, so it
     * changes only when bindPost runs again.
     */
    public int getBoundPosition() {
        return position;
    }

    /**
     * listener and post must be non-null, because every callback calls listener without a check
     * and every section reads post.
     */
    public void bindPost(final Post post, int position, final CityPickerListener listener) {
        this.position=position;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(type,getBoundPosition(),post);
            }
        });
        //userAvatar
        if (post.isFromShop()) {
            // The shop check runs before the verified check, so a post that is both gets type 1,
            // and a post that is neither gets 0.
            userAvatar.setUserType(1);
        } else if (post.isVerifiedUser()) {
            userAvatar.setUserType(3);
        } else {
            userAvatar.setUserType(0);
        }
        imageLoader.loadAvatar(post.getUserAvatar(), userAvatar.getAvatarView());
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar and name route taps the same way: shop posts go to onShopClick and the
                // rest go to onUserClick.
                if(post.isFromShop()){
                    listener.onShopClick(type,getBoundPosition(),post);
                }else{
                    listener.onUserClick(type,getBoundPosition(),post);
                }
            }
        });
        //userName
        userName.setText(post.getUserName());
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(post.isFromShop()){
                    listener.onShopClick(type,getBoundPosition(),post);
                }else{
                    listener.onUserClick(type,getBoundPosition(),post);
                }
            }
        });
        //setContent
        if (TextUtils.isEmpty(post.getContent())) {
            // Null or empty content hides the text. The else branch sets it visible again because
            // a recycled row may have been hidden.
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            // Without link text the content is plain. With link text, LinkUtils marks the link,
            // and a tap reports the post instead of the url it receives.
            if (TextUtils.isEmpty(post.getLinkText())) {
                postContent.setText(post.getContent());
            } else {
                LinkUtils.setLinkText(postContent, post.getContent(), post.getLinkText(), post.getLinkUrl(), new LinkUtils.LinkClickListener() {
                    @Override
                    public void onLinkClick(String url) {
                        listener.onLinkClick(type,getBoundPosition(),post);
                    }
                });
            }
        }
        //setPostPhotos
        if (!post.isPgc() && !post.isArticle() && !post.isVideo()) {
            // The multi-photo grid is used only for a post that is not pgc, article or video. Each
            // branch shows one view and hides the other, so a recycled row never shows both.
            postPhotos.setVisibility(View.VISIBLE);
            postPgcPhoto.setVisibility(View.GONE);
            postPhotos.setImageLoader(imageLoader);
            postPhotos.setData(post.getPhotos());
            postPhotos.setOnItemClickListener(new MultiImagesView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // index is the tapped photo's place in the grid, passed on together with the
                    // post.
                    listener.onPhotoClick(type,getBoundPosition(),post,index);
                }
            });
        } else {
            postPgcPhoto.setVisibility(View.VISIBLE);
            postPhotos.setVisibility(View.GONE);
            imageLoader.loadPgcImage(post.getPgcPhoto(), postPgcPhoto);
        }
        //shopName
        shopName.setText(post.getShopName());
        // Shop taps go to onShopClick whether or not the post is from a shop.
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShopClick(type,getBoundPosition(),post);
            }
        });
        //likeUserAvatars
        if (!CollectionUtils.isEmpty(post.getLikeUsers())) {
            // With like users, the avatars get the count as text and the label is formatted, so 12
            // gives "12点赞". With an empty list, the avatars hide and the label is fixed at zero,
            // whatever getLikeCount returns.
            likeUserAvatars.setVisibility(View.VISIBLE);
            likeUserAvatars.setData(post.getLikeUsers(), post.getLikeCount() + "");
            likeCount.setText(String.format(Locale.CHINA, "%d点赞", post.getLikeCount()));
        } else {
            likeUserAvatars.setVisibility(View.GONE);
            likeCount.setText("0点赞");
        }
        // The old listener is removed first, so any change notice raised while the liked state is
        // set during binding reaches no listener.
        likeView.setOnCheckedChangeListener(null);
        likeView.setLiked(post.isLiked(), false);
        likeView.setOnCheckedChangeListener(new LikeView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LikeView likeView, boolean isChecked) {
                listener.onLikeClick(type,getBoundPosition(),post);
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommentClick(type,getBoundPosition(),post);
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoreClick(type,getBoundPosition(),post);
            }
        });
    }

}
