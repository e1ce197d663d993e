/*
 * Binds one conversation entry in the message center list. bind takes the icon, title and content
 * visibility from the item's numeric type. It sets click and long-click callbacks that report the
 * current adapter position, shows an unread count or a dot, and sums up the last content as text.
 * Type 1 shows a person's own avatar and name, and types 2 to 6 use fixed drawables and fixed
 * titles. Any other type sets no avatar or name, so a recycled row keeps its previous ones.
 */
package cn.alveria.module.message.widget.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.message.model.MessageItem;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class ChatHistoryViewHolder extends com.aspsine.irecyclerview.IViewHolder {
    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.unreadCountView)
    TextView unreadCountView;
    @BindView(R.id.messageDot)
    View messageDot;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.msgContentView)
    TextView msgContentView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.messageContentView)
    View messageContentView;

    ImageLoader imageLoader;

    public ChatHistoryViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
    }

    /**
     * item must be non-null and getContent must not return null, since startsWith is called on its
     * result.
     */
    public void bind(final MessageItem item, final ItemActionListener listener) {
        if (item.getType() == 1) {
            msgContentView.setVisibility(View.VISIBLE);
            userNameView.setText(item.getName());
            imageLoader.loadAvatar(item.getAvatar(), userAvatar.getAvatarView());
            // The avatar widget receives 3 for a verified user and 0 otherwise; what each value
            // draws is up to UserAvatarView.
            userAvatar.setUserType(item.isVerified() ? 3 : 0);
        } else if (item.getType() == 2) {
            msgContentView.setVisibility(View.VISIBLE);
            imageLoader.loadResource(R.drawable.ic_message_center_visit, userAvatar.getAvatarView());
            userAvatar.setUserType(0);
            userNameView.setText("谁访问了你");
        } else if (item.getType() == 6) {
            msgContentView.setVisibility(View.VISIBLE);
            imageLoader.loadResource(R.drawable.ic_award_message, userAvatar.getAvatarView());
            userAvatar.setUserType(0);
            userNameView.setText("脸脸小助手");
        } else if (item.getType() == 3) {
            msgContentView.setVisibility(View.VISIBLE);
            imageLoader.loadResource(R.drawable.ic_message_center_message, userAvatar.getAvatarView());
            userAvatar.setUserType(0);
            userNameView.setText("系统消息");
        } else if (item.getType() == 4) {
            // Types 4 and 5 hide the content line, so only the title, time and unread marker
            // remain.
            msgContentView.setVisibility(View.GONE);
            imageLoader.loadResource(R.drawable.ic_detail_message, userAvatar.getAvatarView());
            userAvatar.setUserType(0);
            userNameView.setText("评论和赞");
        } else if (item.getType() == 5) {
            msgContentView.setVisibility(View.GONE);
            imageLoader.loadResource(R.drawable.ic_dynamic_message, userAvatar.getAvatarView());
            userAvatar.setUserType(0);
            userNameView.setText("最新动态");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time.
                    listener.onItemClick(getIAdapterPosition(), item);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(getIAdapterPosition(), item);
                }
                return true;
            }
        });

        // Any non-empty unread string counts, so "0" still shows a badge reading 0. Type 5 shows
        // only a dot, and every other type shows the count text. INVISIBLE keeps the space of the
        // hidden marker reserved.
        if (!TextUtils.isEmpty(item.getUnreadCount())) {
            if (item.getType() == 5) {
                unreadCountView.setVisibility(View.INVISIBLE);
                messageDot.setVisibility(View.VISIBLE);
            } else {
                messageDot.setVisibility(View.INVISIBLE);
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(item.getUnreadCount());
            }
        } else {
            unreadCountView.setVisibility(View.INVISIBLE);
            messageDot.setVisibility(View.INVISIBLE);
        }

        // Content starting with "[img:" or "[sound:" becomes a short bracketed image or voice
        // label in green #4DB849. For example, "[img:x]" shows the image label. Any other content
        // is shown as is in grey #7A7A7A.
        if (item.getContent()
                .startsWith("[img:")) {
            msgContentView.setText("[图片]");
            msgContentView.setTextColor(Color.parseColor("#4DB849"));
        } else if (item.getContent()
                .startsWith("[sound:")) {
            msgContentView.setText("[语音]");
            msgContentView.setTextColor(Color.parseColor("#4DB849"));
        } else {
            msgContentView.setText(item.getContent());
            msgContentView.setTextColor(Color.parseColor("#7A7A7A"));
        }

        timeView.setText(item.getTime());
    }

    /**
     * Receives row taps with the adapter position at the moment of the gesture and the bound item.
     * With a null listener, taps do nothing, but long presses are still consumed.
     */
    public interface ItemActionListener {
        void onItemClick(int position, MessageItem item);

        void onItemLongClick(int position, MessageItem item);
    }
}
