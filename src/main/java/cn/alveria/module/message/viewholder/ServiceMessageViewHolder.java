/*
 * Binds a service notice chat message to a list row inflated from the service layout, showing its
 * avatar, name, relative time and text, with the remark in the tab view. create inflates the row
 * and passes the image loader to the constructor, which looks up the child views once. bind fills
 * those views each time the row is reused. A tap passes the notice's url to
 * MessageSwipeListener.onSwipe, and a long press passes its packet id to onSwipeEnd.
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
import cn.alveria.module.message.ui.MessageSwipeListener;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;

public class ServiceMessageViewHolder extends RecyclerView.ViewHolder {

    private ImageLoader imageLoader;

    TextView timeView;
    TextView contentView;
    TextView tabView;
    ImageView avatarView;
    TextView nameView;

    /**
     * The row is inflated without attaching it, so RecyclerView can add it to the parent itself.
     */
    public static ServiceMessageViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new ServiceMessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.service_message_list_item, parent,
                        false), imageLoader);
    }

    public ServiceMessageViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(IdRes.messageTime);
        contentView = (TextView) itemView.findViewById(IdRes.serviceMessageContent);
        tabView = (TextView) itemView.findViewById(IdRes.tabView);
        avatarView = (ImageView) itemView.findViewById(IdRes.avatarView);
        nameView = (TextView) itemView.findViewById(IdRes.nameView);
        this.imageLoader = imageLoader;
    }

    public void bind(final XMPPChatMessage message, final MessageSwipeListener listener) {
        // Nothing on the row changes for a null message or for a message that is not a service
        // notice.
        if (message == null) {
            return;
        }
        if (message instanceof XMPPChatMessage.XMPPServiceNoticeMessage) {
            imageLoader.displayTransformedNoCache(((XMPPChatMessage.XMPPServiceNoticeMessage) message).avatar, avatarView);
            nameView.setText(((XMPPChatMessage.XMPPServiceNoticeMessage) message).name);
            timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
            contentView.setText(message.text);
            tabView.setText(((XMPPChatMessage.XMPPServiceNoticeMessage) message).remark);
            // The url is held in a final local taken at bind time, so a tap sends the url of the
            // message bound to this row last.
            final String url = ((XMPPChatMessage.XMPPServiceNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSwipe(url);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onSwipeEnd(message.packetId);
                    // Returning true marks the long press as handled, so the click listener is not
                    // triggered as well.
                    return true;
                }
            });
        }
    }
}
