/*
 * Presents a coupon-used chat notice for display by mapping the message's fields to getters.
 * getStatus returns USED whatever the message holds.
 */
package cn.alveria.module.coupon.model;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.coupon.CouponStatus;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.common.TimeUtils;

public class UsedCouponNoticeModel {
    private XMPPChatMessage.XMPPCouponUsedNotifyMessage notice;

    public UsedCouponNoticeModel(XMPPChatMessage.XMPPCouponUsedNotifyMessage notice) {
        this.notice = notice;
    }

    public CouponStatus getStatus() {
        return CouponStatus.USED;
    }

    public String getNumber() {
        return notice.couponDownNumber;
    }

    public String getEndOn() {
        return notice.couponEndOn;
    }

    public String getUserName() {
        return notice.userName;
    }

    public String getStartOn() {
        return notice.couponStartOn;
    }

    public String getUseTimeText() {
         // The raw use time goes through TimeUtils.toMillis first, and that result is formatted by
         // DateUtils2 as a full date-time.
         return  DateUtils2.formatFullDateTime(TimeUtils.toMillis(notice.couponDownUseTime));
    }

    public String getName() {
        return notice.couponName;
    }
}
