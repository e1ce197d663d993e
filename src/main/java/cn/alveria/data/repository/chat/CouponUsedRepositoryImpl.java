package cn.alveria.data.repository.chat;

import cn.alveria.data.entity.chat.XMPPChatMessage.XMPPCouponUsedMessage;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Relays each coupon-used message to the current observers; nothing is replayed.
 */
public class CouponUsedRepositoryImpl implements CouponUsedRepository {

    private final PublishSubject<CouponUsedInfo> couponsUsed = PublishSubject.create();

    @Override
    public void onCouponUsed(XMPPCouponUsedMessage message) {
        couponsUsed.onNext(new CouponUsedInfo(message.couponNumber));
    }

    @Override
    public Observable<CouponUsedInfo> observeCouponUsed() {
        return couponsUsed.asObservable();
    }
}
