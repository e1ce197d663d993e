/*
 * Feeds the shop assistant message list into a RecyclerView, choosing a row layout by each
 * message's type code. getItemViewType returns that code, onCreateViewHolder maps it to one of
 * four holders, and onBindViewHolder binds by the holder's class, passing each kind of row its own
 * listener set by the activity. Rows of any other type get an UnknownViewHolder and are not bound.
 */
package cn.alveria.module.message.shopassistant;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPShopAssistantMessage;
import cn.alveria.module.base.widget.UnknownViewHolder;
import cn.alveria.module.coupon.ui.holder.CouponResultClickListener;
import cn.alveria.module.coupon.ui.holder.CouponResultViewHolder;
import cn.alveria.module.message.ui.MessageSwipeListener;
import cn.alveria.module.message.viewholder.ServiceMessageViewHolder;
import cn.alveria.module.message.shopassistant.converter.CouponMessageConverter;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class ShopAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before any list arrives.
     */
    private List<XMPPChatMessage> messages = Collections.emptyList();
    private CouponMessageConverter couponMapper;
    private ImageLoader imageLoader;
    private ShopAssistantListener listener;
    private MessageSwipeListener linkListener;
    private CouponResultClickListener couponListener;

    public ShopAssistantAdapter(ImageLoader imageLoader) {
        couponMapper = new CouponMessageConverter();
        this.imageLoader = imageLoader;
    }

    /**
     * Keeps the given list itself rather than a copy, and does not notify; the caller must call
     * notifyDataSetChanged afterwards. A null list becomes empty.
     */
    public void setMessages(List<XMPPChatMessage> strategies) {
        if (strategies == null) {
            this.messages = Collections.emptyList();
        } else {
            this.messages = strategies;
        }
    }

    public void setListener(ShopAssistantListener listener) {
        this.listener = listener;
    }

    public void setLinkListener(MessageSwipeListener linkListener) {
        this.linkListener = linkListener;
    }

    public void setCouponListener(CouponResultClickListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == XMPPChatMessage.MessageType.MESSAGE_TYPE__SHOP_ASSISTANT.getCode()) {
            return ShopAssistantViewHolder.create(parent);
        } else if (viewType == XMPPChatMessage.MessageType.MESSAGE_TYPE__SERVICE_NOTICE.getCode()) {
            return ServiceMessageViewHolder.create(parent, imageLoader);
        } else if (viewType == XMPPChatMessage.MessageType.MESSAGE_TYPE__COUPON_USED_NOTIFY.getCode()) {
            return CouponResultViewHolder.create(parent);
        } else {
            return UnknownViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shop assistant branch casts the message to XMPPShopAssistantMessage, so a message
        // with that type code must be of that class; coupon notices are first converted by
        // couponMapper into the model their holder takes.
        if (holder instanceof ShopAssistantViewHolder) {
            ((ShopAssistantViewHolder) holder).bind((XMPPShopAssistantMessage) messages.get(position), listener);
        } else if (holder instanceof ServiceMessageViewHolder) {
            ((ServiceMessageViewHolder) holder).bind(messages.get(position), linkListener);
        } else if (holder instanceof CouponResultViewHolder) {
            ((CouponResultViewHolder) holder).bind(couponMapper.convert(messages.get(position)), couponListener);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type code doubles as the view type, so it must match one of the codes compared in
        // onCreateViewHolder for a specific layout to be used.
        return messages.get(position).type.getCode();
    }
}
