/*
 * Row for a coupon notification: inflates its layout, adds a coupon part and a time part, then
 * gives both the chat handler.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.module.chat.widget.message.CouponHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;

public class CouponNotifyViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler) {
        BaseChatViewHolder holder = new CouponNotifyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_coupon_notify, parent, false));
        // Must follow construction so the coupon and time parts already exist to receive the
        // listener.
        holder.addHandler(chatHandler);
        return holder;
    }

    private CouponNotifyViewHolder(View itemView) {
        super(itemView);
        addHolder(new CouponHolder());
        addHolder(new TimeHolder());
    }
}
