/*
 * Fills one row of the message-center list from a MessageItem, choosing its avatar, title and
 * preview visibility by the item's numeric type. Type 1 shows the sender's own name and avatar,
 * while types 2 to 6 each show a fixed icon and a fixed title instead, and types 4 and 5 hide the
 * preview. After that, bind wires click and long-click listeners that pass the adapter position
 * and the item to OnItemActionListener. It then sets the unread badge or dot, the preview text and
 * its color, and the time text.
 */
package cn.alveria.module.message.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alveria.business.AppResources.Drawable2;
import cn.alveria.business.AppResources.IdRes;
import cn.alveria.module.message.model.MessageItem;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class ChatMessageViewHolder extends com.aspsine.irecyclerview.IViewHolder {

    ImageLoader imageLoader;
    UserAvatarView avatarView;
    TextView unreadCountView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    View messageDot;
    View contentContainer;

    public ChatMessageViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        avatarView = (UserAvatarView) itemView.findViewById(IdRes.userAvatar);
        unreadCountView = (TextView) itemView.findViewById(IdRes.unreadCountView);
        messageDot = itemView.findViewById(IdRes.messageDot);
        nameView = (TextView) itemView.findViewById(IdRes.userNameView);
        contentView = (TextView) itemView.findViewById(IdRes.msgContentView);
        timeView = (TextView) itemView.findViewById(IdRes.timeView);
        contentContainer = itemView.findViewById(IdRes.messageContentView);
    }

    /**
     * Each branch sets every view it touches because the holder is recycled. For example, the user
     * type goes back to 0, so an icon row never keeps the value left by an earlier type 1 row.
     */
    public void bind(final MessageItem item, final OnItemActionListener listener) {

        if (item.getType() == 1) {
            contentView.setVisibility(View.VISIBLE);
            nameView.setText(item.getUserName());
            imageLoader.displayAvatarCircle(item.getUserAvatar(), avatarView.getAvatarView());
            avatarView.setUserType(item.isMasterUser() ? 3 : 0);

        } else if (item.getType() == 2) {
            contentView.setVisibility(View.VISIBLE);
            imageLoader.displayResource(Drawable2.ic_message_center_visit, avatarView.getAvatarView());
            avatarView.setUserType(0);
            nameView.setText("谁访问了你");

        } else if (item.getType() == 6) {
            contentView.setVisibility(View.VISIBLE);
            imageLoader.displayResource(Drawable2.ic_award_message, avatarView.getAvatarView());
            avatarView.setUserType(0);
            nameView.setText("星星小助手");

        } else if (item.getType() == 3) {
            contentView.setVisibility(View.VISIBLE);
            imageLoader.displayResource(Drawable2.ic_message_center_message, avatarView.getAvatarView());
            avatarView.setUserType(0);
            nameView.setText("系统消息");

        } else if (item.getType() == 4) {
            contentView.setVisibility(View.GONE);
            imageLoader.displayResource(Drawable2.ic_detail_message, avatarView.getAvatarView());
            avatarView.setUserType(0);
            nameView.setText("评论和赞");

        } else if (item.getType() == 5) {
            contentView.setVisibility(View.GONE);
            imageLoader.displayResource(Drawable2.ic_dynamic_message, avatarView.getAvatarView());
            avatarView.setUserType(0);
            nameView.setText("最新动态");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The position is read when the row is tapped rather than captured when it is
                    // bound.
                    listener.onItemClick(getIAdapterPosition(), item);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listener) {
                    listener.onItemLongClick(getIAdapterPosition(), item);
                }
                // Returning true consumes the press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });

        // Both the count and the dot are set on every path, so at most one of them is visible and
        // a recycled row never keeps a stale badge. A non-empty badge shows the dot for type 5 and
        // the count text for every other type.
        if (!TextUtils.isEmpty(item.getUnreadBadge())) {
            // the dynamic entry shows only a dot instead of a count
            if (item.getType() == 5) {
                unreadCountView.setVisibility(View.INVISIBLE);
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageDot.setVisibility(View.INVISIBLE);
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(item.getUnreadBadge());
            }
        } else {
            unreadCountView.setVisibility(View.INVISIBLE);
            messageDot.setVisibility(
                    View.INVISIBLE);
        }

        // Text that starts with the image or sound marker is replaced by a fixed placeholder in a
        // highlight color, so a value like "[img:..." never shows its raw marker. All other text
        // is shown as it is, in a second color.
        if (item.getText().startsWith("[img:")) {
            contentView.setText("[图片]");
            contentView.setTextColor(Color.parseColor("#4DB849"));
        } else if (item.getText().startsWith("[sound:")) {
            contentView.setText("[语音]");
            contentView.setTextColor(Color.parseColor("#4DB849"));
        } else {
            contentView.setText(item.getText());
            contentView.setTextColor(Color.parseColor("#7A7A7A"));
        }

        timeView.setText(item.getTimeText());
    }

    public interface OnItemActionListener {
        void onItemLongClick(int position, MessageItem item);

        void onItemClick(int position, MessageItem item);
    }
}
