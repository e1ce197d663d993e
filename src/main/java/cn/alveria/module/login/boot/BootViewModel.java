/*
 * Drives the boot screen: it requests the profile state, runs a minimum wait of about two seconds,
 * can show an ad with a three-second skip countdown, and then publishes a main or login event
 * through LiveData. The config callback and the boot timer each set their own flag and navigate
 * only when the other flag is set and no ad is showing, so whichever of the two finishes last
 * triggers navigation. Once an ad is shown, only its countdown navigates. Rx 1 timer subscriptions
 * and the Rx 2 config disposable are kept in separate containers, both emptied in onCleared.
 */
package cn.alveria.module.login.boot;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.privacy.PrivacyAgreement;

import io.reactivex.Observer;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class BootViewModel extends ViewModel {
    private AccountRepositoryImpl configRepository;
    private ShopRepository adRepository;
    private PrivacyAgreement privacyManager;

    private MutableLiveData<BootAd> adData = new MutableLiveData<>();
    private MutableLiveData<String> skipText = new MutableLiveData<>();
    private MutableLiveData<String> mainEvent = new MutableLiveData<>();
    private MutableLiveData<String> loginEvent = new MutableLiveData<>();
    private MutableLiveData<String> retryEvent = new MutableLiveData<>();

    /**
     * True only when the last profile state received was 3; it also decides main versus login in
     * navigateNext.
     */
    private boolean adEnabled;
    private boolean timerFinished;
    /**
     * Set once an ad is displayed and never reset here; it stops the timer and config paths from
     * navigating, so the ad countdown decides when to leave.
     */
    private boolean adShowing;
    private boolean configReceived;

    /**
     * Holds the Rx 1 timer subscriptions, while configDisposables holds the Rx 2 config request,
     * because the two libraries use different handle types.
     */
    private rx.subscriptions.CompositeSubscription disposables = new rx.subscriptions.CompositeSubscription();
    private io.reactivex.disposables.CompositeDisposable configDisposables = new io.reactivex.disposables.CompositeDisposable();

    private BootAdMapper adMapper = new BootAdMapper();

    public BootViewModel(AccountRepositoryImpl configRepository, ShopRepository adRepository, PrivacyAgreement privacyManager) {
        this.configRepository = configRepository;
        this.adRepository = adRepository;
        this.privacyManager = privacyManager;
        // Order matters: loadAd reads adEnabled, which only the config callback started in
        // startLoading sets, so an ad is requested only if that state is already known when loadAd
        // runs.
        startLoading();
        loadAd();
    }

    private void startLoading() {
        // Resetting both flags lets reload restart the gate; adShowing is left as it is.
        configReceived = false;
        timerFinished = false;
        configRepository.checkProfileState()
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Tracking the disposable lets onCleared cancel a pending config request.
                        configDisposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object value) {
                        // The cast requires each emitted value to be an Integer or null.
                        onConfigState((Integer) value);
                    }

                    public void onConfigState(Integer configState) {
                        // A null state counts as ads disabled; for example state 3 enables ads and
                        // leads to main if privacy is agreed, while state 2 leads to login.
                        adEnabled = configState == null ? false : configState == 3;
                        configReceived = true;
                        if (timerFinished && !adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure still marks config as received so the boot can continue;
                        // adEnabled keeps its previous value, false on first load, so navigation
                        // goes to login besides this retry event being posted.
                        retryEvent.setValue("retry");
                        configReceived = true;
                        if (timerFinished && !adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

        // Ticks at 1s and 2s, then completes, so the boot screen lasts at least about two seconds;
        // results are observed on the main thread because LiveData.setValue must be called there.
        Subscription timerFlowable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(2)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        timerFinished = true;
                        if (configReceived && !adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is handled like completion, so a timer failure does not stall
                        // the boot.
                        timerFinished = true;
                        if (configReceived && !adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });

        disposables.add(timerFlowable);
    }

    private void loadAd() {
        // Nothing else calls loadAd, and reload does not repeat it.
        if (!adEnabled) return;

        adRepository.loadAd("1", new Callback<AdModel>() {
            @Override
            public void onSuccess(AdModel ad) {
                if (ad == null) return;
                BootAd bootAd = adMapper.toBootAd(ad);
                // An ad with no image is ignored, leaving adShowing false so the normal gate
                // navigates.
                if (TextUtils.isEmpty(ad.getImgUrl())) return;

                // Set before posting the ad, so the boot timer and config callback no longer
                // navigate while it is visible.
                adShowing = true;
                adData.setValue(bootAd);

                // Three ticks mapped by 3 minus the index give 3, 2, 1, shown as skip labels such
                // as 跳过3s; completion after about three seconds navigates without checking the
                // config flag.
                Subscription disposable = Observable.interval(1L, TimeUnit.SECONDS)
                        .take(3)
                        .map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long aLong) {
                                return 3 - aLong;
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                                navigateNext();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error leaves the ad the same way completion does.
                                navigateNext();
                            }

                            @Override
                            public void onNext(Long aLong) {
                                skipText.setValue("跳过" + aLong + "s");
                            }
                        });
                disposables.add(disposable);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void navigateNext() {
        // Main requires both an ad-enabled state and privacy consent; any other case, including a
        // config error on first load, goes to login.
        if (adEnabled && privacyManager.isAgreed()) {
            mainEvent.setValue("main");
        } else {
            loginEvent.setValue("login");
        }
    }

    public LiveData<BootAd> getAdData() {
        return adData;
    }

    public LiveData<String> getSkipText() {
        return skipText;
    }

    public LiveData<String> getMainEvent() {
        return mainEvent;
    }

    public LiveData<String> getLoginEvent() {
        return loginEvent;
    }

    public LiveData<String> getRetryEvent() {
        return retryEvent;
    }

    /**
     * Restarts the config request and boot timer but not the ad request; earlier subscriptions
     * stay in their containers until onCleared.
     */
    public void reload() {
        startLoading();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes both timers and the config request so no navigation event fires after the model is gone.
        disposables.clear();
        configDisposables.clear();
    }

}
