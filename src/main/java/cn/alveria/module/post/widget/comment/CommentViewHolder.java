/*
 * Fills one comment row: an avatar with a user-type badge, the name, a relative time and the
 * content. For a reply, the content starts with the reply target's name in bold black. Taps on the
 * whole row and on the avatar are forwarded to the CommentClickListener given to bind. The
 * constructor is private, so rows are made only through create, which inflates the row layout into
 * the parent's context.
 */
package cn.alveria.module.post.widget.comment;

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

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.model.post.Comment;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.common.TimeUtils;
import cn.alveria.util.imageloader.ImageLoader;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    private ImageLoader imageLoader;
    UserAvatarView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;

    public static CommentViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_post_comment, parent, false), imageLoader);
    }

    private CommentViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        avatarView = itemView.findViewById(IdRes.userAvatar);
        nameView = itemView.findViewById(IdRes.nameView);
        timeView = itemView.findViewById(IdRes.timeView);
        contentView = itemView.findViewById(IdRes.commentContent);
    }


    /**
     * listener must not be null, since both click handlers call it directly. New handlers are set
     * on every bind, replacing the ones from the comment this holder showed before being recycled.
     */
    public void bind(final Comment comment, final CommentClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the tap happens, so it reflects moves since
                // binding. It can be NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(getAdapterPosition(), comment);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(comment);
            }
        });

        nameView.setText(comment.getName());
        // The created-at value is turned into milliseconds by TimeUtils, then formatted as a
        // relative time for display.
        timeView.setText(DateUtils2.formatChatTimeRelative(TimeUtils.toMillis(comment.getCreatedAt())));
        // Admin takes precedence over vip: an admin gets type 1 even if also vip, a vip gets 3,
        // and anyone else gets 0.
        if (comment.isAdmin()) {
            avatarView.setUserType(1);
        } else if (comment.isVip()) {
            avatarView.setUserType(3);
        } else {
            avatarView.setUserType(0);
        }
        imageLoader.displayAvatarCircle(comment.getAvatarUrl(), avatarView.getAvatarView());

        if (comment.isReply()) {
            //是回复
            String replyToName = comment.getReplyToName();
            String text = "回复 " + replyToName + "：" + comment.getContent();
            if (!TextUtils.isEmpty(replyToName)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.BLACK);
                // The offset 3 is the length of the prefix "回复 " (two characters plus a space).
                // For replyToName "Wu", the color and bold spans both cover characters 3 to 5.
                builder.setSpan(nameSpan, 3, replyToName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                builder.setSpan(styleSpan, 3, replyToName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(builder);
            } else {
                // With an empty reply name there is nothing to highlight, so the prefixed text is
                // shown without spans.
                contentView.setText(text);
            }
        } else {
            contentView.setText(comment.getContent());
        }
    }
}
