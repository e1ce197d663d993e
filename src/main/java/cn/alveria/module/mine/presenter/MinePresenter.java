package cn.alveria.module.mine.presenter;

import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.coupon.CouponCountModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.coupon.model.CouponCount;
import cn.alveria.module.mine.item.ListItem;
import cn.alveria.module.mine.item.MemberInfo;
import cn.alveria.module.mine.view.MineOrdersView;
import cn.alveria.util.ErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import rx.functions.Action1;

/**
 * Drives the "mine" screen: shows member info from the account state stream and, while resumed,
 * the coupon count fetched after each unread-count emission.
 */
public class MinePresenter extends LifecyclePresenter<MineOrdersView> {
    private CouponRepository couponRepository;
    private AccountRepositoryImpl userRepository;
    private ListItem profile;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private SingleChatRepository chatRepository;

    public MinePresenter(MineOrdersView view,CouponRepository couponRepository,AccountRepositoryImpl userRepository,SingleChatRepository chatRepository){
        super(view);
        this.couponRepository=couponRepository;
        this.userRepository=userRepository;
        this.chatRepository=chatRepository;
    }

    public void setProfile(ListItem profile) {
        this.profile = profile;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Subscribed once per init; the disposable is kept in subscriptions so onDestroyed can
        // release it. Errors and completion are ignored, so a failed stream stops updating the
        // member info silently.
        userRepository.getSelfInfoState().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(Object trigger) {
                // The stream is typed as Object, so every emission must be an AccountState or this
                // cast throws.
                showMemberInfo((AccountState) trigger);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onResume() {
        //未读消息，优惠券数量
        chatRepository.getUnreadCount().compose(bindUntilEvent(LifecycleEvent.ON_PAUSE)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
              // The unread count is passed along but not shown; each emission only triggers a new
              // coupon count request.
              loadCouponCount(integer);
            }
            private void loadCouponCount(final Integer unreadCount) {
                // Passing null as the first argument asks for the count without any filter value.
                couponRepository.fetchCouponCount(null, new Callback<CouponCountModel>() {

                    @Override
                    public void onSuccess(CouponCountModel result) {
                        CouponCount couponCount = CouponCount.of(result);
                        // getView() is called when the callback arrives, which may be after pause,
                        // since this request is not bound to the lifecycle.
                        getView().setCouponsCount(couponCount.getCount());
                    }

                    @Override
                    public void onError(final Throwable e) {
                        ErrorHandler.showError(e);
                    }
                });
            }
        });
    }

    public void refreshProfile(){
        userRepository.refreshSelfInfo().subscribe();
    }
    @Override protected void onDestroyed() {
        // Disposes the account-state subscription before the base class tears down, so no late
        // emission reaches a destroyed view.
        subscriptions.clear();
        super.onDestroyed();
    }

    private void showMemberInfo(AccountState accountState){
        MemberInfo minfo = MemberInfo.of(accountState);
        getView().showMemberInfo(minfo);
    }
}
