package cn.alveria.module.login.boot;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.module.privacy.PrivacyAgreement;

import d.a.j_2;

import j.c.d_2;
import j.e_2;
import j.k;
import j.l;

import java.util.concurrent.TimeUnit;

/**
 * Boot screen state: waits for the config state and a two-tick timer, optionally shows an ad with
 * a three-second countdown, then emits exactly one of main or login per navigation call.
 */
public class BootViewModel extends ViewModel {
    private AccountRepositoryImpl configRepository;
    private ShopRepository adRepository;
    private PrivacyAgreement privacyManager;

    private MutableLiveData<BootAd> adData = new MutableLiveData<>();
    private MutableLiveData<String> skipText = new MutableLiveData<>();
    private MutableLiveData<String> mainEvent = new MutableLiveData<>();
    private MutableLiveData<String> loginEvent = new MutableLiveData<>();
    private MutableLiveData<String> retryEvent = new MutableLiveData<>();

    private boolean adEnabled;
    private boolean timerFinished;
    private boolean adShowing;

    private j.i.b_2 disposables = new j.i.b_2();

    private BootAdMapper adMapper = new BootAdMapper();

    public BootViewModel(AccountRepositoryImpl configRepository, ShopRepository adRepository, PrivacyAgreement privacyManager) {
        this.configRepository = configRepository;
        this.adRepository = adRepository;
        this.privacyManager = privacyManager;
        // Config loading and the timer start before loadAd, but loadAd reads adEnabled
        // synchronously, so it only proceeds if the config callback already ran.
        startLoading();
        loadAd();
    }

    private void startLoading() {
        configRepository.checkProfileState()
                .b(new j_2() {

                    @Override
                    public void a(d.a.b.b_2 disposable) {
                    }

                    @Override
                    public void a_(Object value) {
                        onConfigState((Integer) value);
                    }

                    public void onConfigState(Integer configState) {
                        // A null state counts as disabled; only state 3 enables the ad and the
                        // main route.
                        adEnabled = configState == null ? false : configState == 3;
                        // Navigates here only if the timer already finished and no ad holds the
                        // screen; otherwise the timer or ad countdown navigates.
                        if (timerFinished && !adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        // The timer still runs after a config failure, so navigation may happen
                        // alongside the retry event.
                        retryEvent.a("retry");
                    }

                    @Override
                    public void D_() {
                    }

                });

        // Two one-second ticks, delivered on the main thread, act as the minimum boot delay of
        // about two seconds.
        l timerFlowable = e_2.a(1L, TimeUnit.SECONDS)
                .a(2)
                .b(j.g.a_2.b())
                .a(j.a.b.a_2.a())
                .b(new k<Long>() {
                    @Override
                    public void J_() {
                        timerFinished = true;
                        // While an ad is showing, its own countdown owns navigation.
                        if (!adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        timerFinished = true;
                        if (!adShowing) {
                            navigateNext();
                        }
                    }

                    @Override
                    public void a(Long aLong) {

                    }
                });

        disposables.a(timerFlowable);
    }

    private void loadAd() {
        // Skips ads entirely when the config state is not yet known to be 3.
        if (!adEnabled) return;

        adRepository.loadAd("1", new Callback<AdModel>() {
            @Override
            public void onSuccess(AdModel ad) {
                if (ad == null) return;
                BootAd bootAd = adMapper.toBootAd(ad);
                // The mapped ad is dropped when it has no image, and adShowing stays false so the
                // boot timer still navigates.
                if (TextUtils.isEmpty(ad.getImgUrl())) return;

                // Set before publishing so the boot timer no longer navigates on its own.
                adShowing = true;
                adData.a(bootAd);

                l disposable = e_2.a(1L, TimeUnit.SECONDS)
                        .a(3)
                        .e(new d_2<Long, Long>() {
                            @Override
                            public Long a(Long aLong) {
                                // Turns elapsed ticks 0, 1, 2 into remaining seconds 3, 2, 1 for
                                // the skip label.
                                return 3 - aLong;
                            }
                        })
                        .b(j.g.a_2.b())
                        .a(j.a.b.a_2.a())
                        .b(new k<Long>() {
                            @Override
                            public void J_() {
                                navigateNext();
                            }

                            @Override
                            public void a(Throwable e) {
                                navigateNext();
                            }

                            @Override
                            public void a(Long aLong) {
                                skipText.a("跳过" + aLong + "s");
                            }
                        });
                disposables.a(disposable);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Main needs both the ad-enabled config state and an agreed privacy policy; anything else goes
     * to login.
     */
    private void navigateNext() {
        if (adEnabled && privacyManager.isAgreed()) {
            mainEvent.a("main");
        } else {
            loginEvent.a("login");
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
     * Restarts config and timer only; the earlier timer subscription stays in the composite until
     * onCleared.
     */
    public void reload() {
        startLoading();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes both timers so no navigation event fires after the model is gone.
        disposables.c();
    }

}
