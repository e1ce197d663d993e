/*
 * Shows one service notice message as a row in a recycler list. create inflates the row layout and
 * builds the holder, whose constructor binds the annotated views through ButterKnife and keeps the
 * image loader for avatars. bind fills the row only for service notices, setting the avatar, name,
 * formatted timestamp, text and remark. It also installs click handlers that pass the notice's url
 * or the message's packet id to the listener.
 */
package cn.alveria.module.message.widget.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPServiceNoticeMessage;
import cn.alveria.module.message.widget.ServiceMessageListener;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;

public class ServiceMessagesViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.messageTime)
    TextView messageTime;
    @BindView(R.id.serviceMessageContent)
    TextView serviceMessageContent;
    @BindView(R.id.tabView)
    TextView tabView;
    @BindView(R.id.avatarView)
    ImageView avatarView;
    @BindView(R.id.nameView)
    TextView nameView;
    private ImageLoader imageLoader;

    public static ServiceMessagesViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with false gives the row the parent's layout params but leaves
        // attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.service_message_list_item, parent, false);
        return new ServiceMessagesViewHolder(view, imageLoader);
    }

    public ServiceMessagesViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
    }

    /**
     * For a null message, or one that is not a service notice, the views and listeners are left as
     * they are. A recycled row therefore keeps whatever an earlier bind set.
     */
    public void bind(XMPPChatMessage message, ServiceMessageListener listener) {
        if (message == null) {
            return;
        }
        if (message instanceof XMPPServiceNoticeMessage)
        {
            imageLoader.load(((XMPPServiceNoticeMessage) message).avatar, avatarView);
            nameView.setText(((XMPPServiceNoticeMessage) message).name);
            messageTime.setText(DateFormatter.format(message.ts));
            serviceMessageContent.setText(message.text);
            tabView.setText(((XMPPServiceNoticeMessage) message).remark);
            // The url is taken from this notice now and captured by the click handler below.
            final String url =  ((XMPPServiceNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUrlClick(url);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onMessageLongClick(message.packetId);
                    // Returning true marks the long press as consumed, so no ordinary click is
                    // delivered for it.
                    return true;
                }
            });
        }

    }
}
