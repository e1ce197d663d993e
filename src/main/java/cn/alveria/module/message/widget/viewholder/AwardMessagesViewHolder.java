/*
 * Displays one award notice row in a message list. create inflates the row layout, the constructor
 * binds its views through Butter Knife, and bindMessage copies the notice's avatar, name, time,
 * text and remark into them. A tap passes the notice's url to the listener, and a long press
 * passes its packetId. A null message or one that is not an XMPPAwardNoticeMessage changes
 * nothing, so a recycled row keeps what it showed before.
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
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPAwardNoticeMessage;
import cn.alveria.module.message.widget.MessageActionListener;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;

public class AwardMessagesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shopAvatarView)
    ImageView shopAvatarView;
    @BindView(R.id.shopNameView)
    TextView shopNameView;
    @BindView(R.id.messageTime)
    TextView messageTime;
    @BindView(R.id.awardMessageContent)
    TextView awardMessageContent;
    @BindView(R.id.myIntentView)
    TextView myIntentView;


    private ImageLoader imageLoader;

    public static AwardMessagesViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // Inflating with attachToRoot false leaves adding the item view to the RecyclerView, which
        // does that itself.
        return new AwardMessagesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.award_message_list_item, parent, false), imageLoader);
    }

    public AwardMessagesViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        // Binding must happen here, before bindMessage writes to the annotated fields.
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
    }

    public void bindMessage(final XMPPChatMessage message, final MessageActionListener listener) {
        if (message == null) {
            return;
        }
        if (message instanceof XMPPAwardNoticeMessage) {
            imageLoader.loadShopAvatar(((XMPPAwardNoticeMessage) message).avatar, shopAvatarView);
            shopNameView.setText(((XMPPAwardNoticeMessage) message).name);
            messageTime.setText(DateFormatter.formatTime(message.ts));
            awardMessageContent.setText(message.text);
            myIntentView.setText(((XMPPAwardNoticeMessage) message).remark);
            // The url is copied into a final local so the click listener can capture it. The
            // listener is not null-checked, so a null listener throws only when the row is tapped.
            final String url = ((XMPPAwardNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMessageClick(url);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMessageLongClick(message.packetId);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }
}
