/*
 * Renders a mixed list of chat messages and picks a view holder by each message's type code.
 * getItemViewType returns the code. onCreateViewHolder maps the award and coupon notice codes to
 * their holders and sends every other code to UnknownViewHolder. onBindViewHolder binds award rows
 * with the link listener and coupon rows with the coupon listener. Listeners are read at bind
 * time, so they should be set before rows are bound.
 */
package cn.alveria.module.message.lianassistant;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.widget.UnknownViewHolder;
import cn.alveria.module.message.ui.MessageActionListener;
import cn.alveria.module.message.ui.MessageTapListener;
import cn.alveria.module.message.viewholder.AwardMessageViewHolder;
import cn.alveria.module.message.viewholder.CouponMessageViewHolder;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class LianAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<XMPPChatMessage> items;
  private ImageLoader imageLoader;
  private MessageActionListener linkListener;
  private MessageTapListener couponListener;

  public LianAssistantAdapter(ImageLoader imageLoader) {
    // Starts empty, so getItemCount is 0 before any data arrives.
    this.items = Collections.emptyList();
    this.imageLoader = imageLoader;
  }

  public void setItems(List<XMPPChatMessage> items) {
    // Null becomes an empty list; otherwise the caller's list is stored as is, and the caller must
    // call a notify method afterwards.
    if (items == null) {
      this.items = Collections.emptyList();
      return;
    }
    this.items = items;
  }

  public void setLinkListener(MessageActionListener listener) {
    linkListener = listener;
  }

  public void setCouponListener(MessageTapListener listener) {
    couponListener = listener;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == XMPPChatMessage.MessageType.MESSAGE_TYPE__AWARD.getCode()) {
      return AwardMessageViewHolder.create(parent, imageLoader);
    } else if (viewType == XMPPChatMessage.MessageType.MESSAGE_TYPE__COUPON_NOTICE.getCode()) {
      return CouponMessageViewHolder.create(parent, imageLoader);
    } else {
      return UnknownViewHolder.create(parent);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Rows that fall through to UnknownViewHolder get no binding.
    if (holder instanceof AwardMessageViewHolder) {
      ((AwardMessageViewHolder) holder).bind(items.get(position), linkListener);
    } else if (holder instanceof CouponMessageViewHolder) {
      ((CouponMessageViewHolder) holder).bind(items.get(position), couponListener);
    }
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    // The type code doubles as the view type, so a message whose code matches neither award nor
    // coupon notice falls through to UnknownViewHolder.
    return items.get(position).type.getCode();
  }
}
