/*
 * Binds an award notice chat message to a list row inflated from the award layout, filling in its
 * avatar, shop name, relative time, text and remark. create inflates the row and hands the shared
 * image loader to the constructor, which looks up the child views once. bind then fills those
 * views each time the row is reused. A tap passes the notice's url to
 * MessageActionListener.onVisit, and a long press passes its packet id to onDismiss.
 */
package cn.alveria.module.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources.IdRes;
import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.message.ui.MessageActionListener;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;

public class AwardMessageViewHolder extends RecyclerView.ViewHolder {

    private ImageLoader imageLoader;

    ImageView avatarView;
    TextView shopNameView;
    TextView timeView;
    TextView contentView;
    TextView intentView;

    /**
     * Passing false as the attach flag uses the parent only for layout parameters and leaves
     * attaching the row to RecyclerView.
     */
    public static AwardMessageViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new AwardMessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.award_message_list_item, parent,
                        false), imageLoader);
    }

    public AwardMessageViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(IdRes.shopAvatarView);
        shopNameView = (TextView) itemView.findViewById(IdRes.shopNameView);
        timeView = (TextView) itemView.findViewById(IdRes.messageTime);
        contentView = (TextView) itemView.findViewById(IdRes.awardMessageContent);
        intentView = (TextView) itemView.findViewById(IdRes.myIntentView);
        this.imageLoader = imageLoader;
    }

    public void bind(final XMPPChatMessage message, final MessageActionListener listener) {
        // A null message leaves the row untouched, and so does a message that is not an award
        // notice.
        if (message == null) {
            return;
        }
        if (message instanceof XMPPChatMessage.XMPPAwardNoticeMessage) {
            imageLoader.displayTransformedNoCache(((XMPPChatMessage.XMPPAwardNoticeMessage) message).avatar, avatarView);
            shopNameView.setText(((XMPPChatMessage.XMPPAwardNoticeMessage) message).name);
            timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
            contentView.setText(message.text);
            intentView.setText(((XMPPChatMessage.XMPPAwardNoticeMessage) message).remark);
            // The url is copied into a final local at bind time, so a tap reports the url of
            // whichever message was bound to this row last.
            final String url = ((XMPPChatMessage.XMPPAwardNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onVisit(url);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onDismiss(message.packetId);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }
}
