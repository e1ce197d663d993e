/*
 * Binds a coupon notice chat message to a list row inflated from the coupon layout, showing its
 * avatar, name, relative time and text, with the remark in the tab view. create inflates the row
 * and passes the image loader to the constructor, which looks up the child views once. bind fills
 * those views on each reuse. A tap sends the notice's url to MessageTapListener.onTap, and a long
 * press sends its packet id to onLongTap.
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
import cn.alveria.module.message.ui.MessageTapListener;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.imageloader.ImageLoader;

public class CouponMessageViewHolder extends RecyclerView.ViewHolder {

    private ImageLoader imageLoader;

    TextView timeView;
    TextView contentView;
    TextView tabView;
    ImageView avatarView;
    TextView nameView;

    /**
     * The parent supplies only the layout parameters here, and RecyclerView attaches the row
     * later.
     */
    public static CouponMessageViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new CouponMessageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.coupon_message_list_item, parent,
                        false), imageLoader);
    }

    public CouponMessageViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        timeView = (TextView) itemView.findViewById(IdRes.messageTime);
        contentView = (TextView) itemView.findViewById(IdRes.couponMessageContent);
        tabView = (TextView) itemView.findViewById(IdRes.tabView);
        avatarView = (ImageView) itemView.findViewById(IdRes.avatarView);
        nameView = (TextView) itemView.findViewById(IdRes.nameView);
        this.imageLoader = imageLoader;
    }

    public void bind(final XMPPChatMessage message, final MessageTapListener listener) {
        // A null message, or a message of any other type, leaves the row and its listeners
        // unchanged.
        if (message == null) {
            return;
        }
        if (message instanceof XMPPChatMessage.XMPPCouponNoticeMessage) {
            imageLoader.displayTransformedNoCache(((XMPPChatMessage.XMPPCouponNoticeMessage) message).avatar, avatarView);
            nameView.setText(((XMPPChatMessage.XMPPCouponNoticeMessage) message).name);
            timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
            contentView.setText(message.text);
            tabView.setText(((XMPPChatMessage.XMPPCouponNoticeMessage) message).remark);
            // The url is fixed in a final local at bind time, so a tap reports the url of the
            // message bound to this row last.
            final String url = ((XMPPChatMessage.XMPPCouponNoticeMessage) message).url;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTap(url);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onLongTap(message.packetId);
                    // Returning true consumes the long press so that no click follows it.
                    return true;
                }
            });
        }
    }
}
