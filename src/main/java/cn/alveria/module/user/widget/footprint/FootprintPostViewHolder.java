/*
 * Inflates one footprint post row and fills it from a UserItem, passing every tap to a
 * FootprintItemListener with the row position and the item. create inflates the layout and builds
 * the holder, whose constructor binds the annotated views through ButterKnife. bindPost then sets
 * time, shop name, images, text, counts and like state on each bind or rebind. The ImageLoader
 * given to create is kept and reused for either the single pgc image or the multi-image grid.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.model.FootprintItem;
import cn.alveria.module.user.model.UserItem;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.LinkUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.LinkableEllipsizeTextView;

/**
 * 个人足迹-帖子 ViewHolder
 */
public class FootprintPostViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.topLine) View topLine;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.postContent) LinkableEllipsizeTextView postContent;
    @BindView(R.id.postPhotos) MultiImagesView postPhotos;
    @BindView(R.id.postPgcPhoto) ImageView postPgcPhoto;
    @BindView(R.id.shopName) TextView shopName;
    @BindView(R.id.shopLayout) View shopLayout;
    @BindView(R.id.likeCount) TextView likeCount;
    @BindView(R.id.commentCount) TextView commentCount;
    @BindView(R.id.likeView) LikeView likeView;
    @BindView(R.id.commentView) View commentView;
    @BindView(R.id.moreView) View moreView;

    private ImageLoader imageLoader;

    private FootprintPostViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    public static FootprintPostViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footprint_post_item, parent, false);
        return new FootprintPostViewHolder(view, imageLoader);
    }

    public void bindPost(final UserItem item, int position, FootprintItemListener listener) {
        itemView.setOnClickListener(view -> listener.onItemClick(position, item));
        // The cast runs on tap, so a shop tap reaches onShopClick only if item is a FootprintItem;
        // another UserItem type throws ClassCastException at that moment.
        shopLayout.setOnClickListener(view -> listener.onShopClick(position, (FootprintItem) item));
        // The connecting line above the row is hidden only at position 0; position 1 and later
        // show it.
        topLine.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        String timeStr = DateFormatter.format(item.getCreateTime());
        time.setText(timeStr);
        shopName.setText(item.getShopName());

        // Each branch sets both image views' visibility, so a recycled row never keeps the other
        // mode's view from an earlier bind.
        if (item.isPgc()) {
            postPgcPhoto.setVisibility(View.VISIBLE);
            postPhotos.setVisibility(View.GONE);
            imageLoader.displayImage(item.getPgcPhoto(), postPgcPhoto);
        } else {
            postPhotos.setVisibility(View.VISIBLE);
            postPgcPhoto.setVisibility(View.GONE);
            postPhotos.setImageLoader(imageLoader);
            postPhotos.setData(item.getPhotos());
            // A tap on any grid image acts like a row tap; the image index is ignored.
            postPhotos.setOnItemClickListener(index -> listener.onItemClick(position, item));
        }

        if (TextUtils.isEmpty(item.getContent())) {
            postContent.setVisibility(View.GONE);
        } else {
            postContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getLinkText())) {//没有linkText时直接设置纯文本
                postContent.setText(item.getContent());
            } else {
                LinkUtils.applyLinks(postContent, item.getContent(), item.getLinkText(), item.getLinkUrls(), content -> listener.onTextClick(position, item));
            }
        }

        // %s just inserts the count, e.g. a like count of 12 shows as 12点赞.
        likeCount.setText(String.format("%s点赞", item.getLikeCount()));
        commentCount.setText(String.format("%s评论", item.getCommentCount()));

        // Detaching first keeps the state set by updateState from reaching a listener from an
        // earlier bind; the new listener is attached only afterwards.
        likeView.setOnCheckedChangeListener(null);
        likeView.updateState(item.isLiked(), false);
        likeView.setOnCheckedChangeListener((likeView, checked) -> listener.onLikeClick(position, item));
        commentView.setOnClickListener(view -> listener.onCommentClick(position, item));
        moreView.setOnClickListener(view -> listener.onMoreClick(position, item));
    }
}
