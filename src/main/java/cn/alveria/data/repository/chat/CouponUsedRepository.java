package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedMessage;

import rx.Observable;

/**
 * Coupon-used notices from chat: the message dispatcher hands them in, the open web page observes
 * them.
 */
public interface CouponUsedRepository {

    void onCouponUsed(XMPPCouponUsedMessage message);

    Observable<CouponUsedInfo> observeCouponUsed();

    class CouponUsedInfo {
        private final String couponNumber;

        public CouponUsedInfo(String couponNumber) {
            this.couponNumber = couponNumber;
        }

        public String getCouponNumber() {
            return couponNumber;
        }
    }
}
