/*
 * Turns a chat message into a used-coupon notice model when it is a coupon-used notify message,
 * and returns null for every other message type.
 */
package cn.alveria.module.message.shopassistant.converter;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.coupon.model.UsedCouponNoticeModel;

public class CouponMessageConverter {

    public UsedCouponNoticeModel convert(XMPPChatMessage chatMessage) {
        if (chatMessage instanceof XMPPChatMessage.XMPPCouponUsedNotifyMessage) {
            return new UsedCouponNoticeModel((XMPPChatMessage.XMPPCouponUsedNotifyMessage) chatMessage);
        }
        return null;
    }
}
