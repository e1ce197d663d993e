/*
 * Displays one coupon notice row in a message list, following the same flow as the award row.
 * create inflates the layout, the constructor binds the views, and bindMessage fills the shop
 * avatar, name, time, text and remark tab from an XMPPCouponNoticeMessage. A tap reports the
 * coupon url and a long press reports the packetId to the CouponActionListener. A null message or
 * any other message subclass leaves the recycled row unchanged.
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
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponNoticeMessage;
import cn.alveria.module.message.widget.CouponActionListener;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 优惠消息
 */
public class CouponMessagesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.messageTime)
    TextView messageTime;
    @BindView(R.id.couponMessageContent)
    TextView couponMessageContent;
    @BindView(R.id.tabView)
    TextView tabView;
    @BindView(R.id.avatarView)
    ImageView avatarView;
    @BindView(R.id.nameView)
    TextView nameView;

    private ImageLoader imageLoader;

    public static CouponMessagesViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        return new CouponMessagesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_message_list_item, parent, false), imageLoader);
    }

    public CouponMessagesViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        // Views must be bound before bindMessage, which writes to the annotated fields.
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
    }

    public void bindMessage(final XMPPChatMessage message, final CouponActionListener listener) {
        if (message == null) {
            return;
        }
        if (message instanceof XMPPCouponNoticeMessage) {
            imageLoader.loadShopAvatar(((XMPPCouponNoticeMessage) message).avatar, avatarView);
            nameView.setText(((XMPPCouponNoticeMessage) message).name);
            messageTime.setText(DateFormatter.formatTime(message.ts));
            couponMessageContent.setText(message.text);
            tabView.setText(((XMPPCouponNoticeMessage) message).remark);
            // Copied into a final local so the click callback captures it. The listener is not
            // null-checked, so a null listener throws only on a tap.
            final String url = ((XMPPCouponNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponClick(url);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onCouponLongClick(message.packetId);
                    // Returning true consumes the long press, so no tap is also delivered.
                    return true;
                }
            });
        }
    }
}
