/*
 * Row for a coupon hint message: inflates its own layout and fills it through a coupon text part
 * and a time part.
 */
package cn.alveria.module.chat.widget.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.AppResources;
import cn.alveria.module.chat.widget.message.CouponTextHolder;
import cn.alveria.module.chat.widget.message.TimeHolder;

public class CouponHintViewHolder extends BaseChatViewHolder {

    public static BaseChatViewHolder create(ViewGroup parent, ChatHandler chatHandler) {
        BaseChatViewHolder holder = new CouponHintViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.chat_list_item_coupon_hint, parent, false));
        return holder;
    }

    private CouponHintViewHolder(View itemView) {
        super(itemView);
        // Parts bind in this order, text before time, on each bindMessage.
        addHolder(new CouponTextHolder());
        addHolder(new TimeHolder());
    }
}
