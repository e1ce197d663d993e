/*
 * Shows one comment in a full comment list: avatar with user-type badge, name, time and body text.
 * create inflates item_post_comment and the constructor binds its views. bind fills the views from
 * a PostCommentData and sends row and avatar clicks to a CommentClickListener. Reply comments get
 * a "回复 name：" prefix with the target name in black bold.
 */
package cn.alveria.module.post.widget.comments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.model.PostCommentData;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class PostCommentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.commentContent)
    TextView commentContent;

    /**
     * Supplied through create and used only in bind to load the avatar image.
     */
    private ImageLoader imageLoader;

    public static PostCommentViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new PostCommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_post_comment, parent, false), imageLoader);
    }

    private PostCommentViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * New click listeners are attached on every bind. They replace those from the previous item
     * when the holder is recycled.
     */
    public void bind(PostCommentData data, final CommentClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, not at bind time.
                listener.onCommentClick(getAdapterPosition(), data);
            }
        });
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(data);
            }
        });
        nameView.setText(data.getUserName());
        timeView.setText(data.getTime());
        // 1: shop, 3: master, 0: ordinary user
        if (data.isCommentByShop()) {
            userAvatar.setUserType(1);
        } else if (data.isCommentByMaster()) {
            userAvatar.setUserType(3);
        } else {
            userAvatar.setUserType(0);
        }
        imageLoader.display(data.getUserAvatar(), userAvatar.getAvatarView());
        // isRecomment chooses the reply form. The name is styled only when it is non-empty;
        // otherwise the prefixed string is shown without styling.
        if (data.isRecomment()) {
            String recommentUserName = data.getRecommentUserName();
            String recommentContent = "回复 " + recommentUserName + "：" + data.getContent();
            if (!TextUtils.isEmpty(recommentUserName)) {
                // the name starts after the 3-character prefix "回复 "
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder(recommentContent);
                // For target "Wu" the text is "回复 Wu：…", and both spans cover [3, 5), so the
                // colour and bold apply only to the name.
                spanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), 3,
                        recommentUserName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 3,
                        recommentUserName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentContent.setText(spanBuilder);
            } else {
                commentContent.setText(recommentContent);
            }

        } else {
            // Non-reply comments show the content as is, with no name prefix; the name is already
            // in nameView.
            commentContent.setText(data.getContent());
        }
    }
}
