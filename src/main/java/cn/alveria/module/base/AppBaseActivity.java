/*
 * Shared base for activities that need injected repositories. It injects itself before
 * BaseActivity's setup, runs the daily startup report through startupRepository, and listens for
 * level-ups while resumed. It also turns login-state values into redirects to the login page. The
 * network receiver is held from onStart to onStop, and level-up subscriptions last from each
 * resume to the next pause. The network and login-state observers last until destroy.
 */
package cn.alveria.module.base;

import android.content.Intent;
import android.os.Bundle;

import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.app.StartupModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStatus;

public abstract class AppBaseActivity extends BaseActivity {

    AppRepository startupRepository;

    AccountRepositoryImpl sessionRepository;

    AccountRepository statsTracker;

    NetworkChangeReceiver networkReceiver;

    NetworkStatus eventBus;

    SessionHandler sessionHandler;

    ToastHelper notifier;

    UserLevelRepository chatRepository;

    /**
     * Guard so the login-state observer is added once per instance; it is not saved in the Bundle,
     * so a recreated activity adds its own observer.
     */
    private boolean loginStateObserved;

    //region Lifecycle

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection precedes super.onCreate because BaseActivity.onCreate runs the init hooks and
        // the next line reads eventBus, which would still be null otherwise.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The emitted String is ignored; each change only calls the onSessionChanged hook, and an
        // already-set value is delivered once the activity becomes active.
        eventBus.getConnectedLiveData().observe(this, new android.arch.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                onSessionChanged();
            }
        });
    }

    @Override
    protected void reportStartup() {
        super.reportStartup();
        //加载启动数据
        startupRepository.loadStartup(this, new Callback<StartupModel>() {
            @Override
            public void onSuccess(StartupModel startup) {
                // Marked only on success, so after a failed load shouldReportStartup stays true
                // and the next onStart tries again.
                markStartupReported();
                // Only a positive score shows a toast: a score of 5 gives the text +5, while zero
                // or less shows nothing.
                if (startup.getCreditScore() > 0) {
                    notifier.showCustom("登录脸脸", "+" + startup.getCreditScore());
                }
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // A subscription is made on every resume and ended at ON_PAUSE, so repeated resumes do not
        // stack; events reach sessionHandler on the main thread.
        chatRepository.observeLevelUps()
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<UserLevelRepository.UserLevelInfo>() {
            @Override
            public void call(UserLevelRepository.UserLevelInfo chatUser) {
                handleSessionEvent(chatUser);
            }
        });
    }

    protected void onSessionChanged() {

    }

    private void handleSessionEvent(UserLevelRepository.UserLevelInfo levelInfo) {
        sessionHandler.onUserLevel(levelInfo);
        // The refresh is started and its result is dropped; only its side effects matter here.
        sessionRepository.refreshSelfInfo().subscribe();
    }

    protected void openLoginPage() {
        // NEW_TASK with CLEAR_TASK clears the current task so the login screen starts alone.
        // openBlockedLoginPage does the same but passes blocked=true instead of loginType.
        Router.getInstance().createRequest("/login")
                .put("loginType", 1)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start(this);
    }

    private void openBlockedLoginPage() {
        Router.getInstance().createRequest("/login")
                .put("blocked", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start(this);
    }

    //endregion

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the receiver's own filter and must stay paired with the unregister in onStop,
        // because Android throws when unregistering a receiver that is not registered.
        registerReceiver(networkReceiver, networkReceiver.getIntentFilter());
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        isResumeEnabled();

        // The observer is added on the first resume only and stays until destroy, so one login
        // state change opens the login page once.
        if (loginStateObserved) {
            return;
        }
        loginStateObserved = true;
        ObservableLiveData.fromObservable(statsTracker.observeLoginState())
                .observe(this, new android.arch.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                onStateChanged(state);
            }

            public void onStateChanged(Integer state) {
                if (!isLoginRedirectEnabled()) {
                    return;
                }

                if (state == null) {
                    return;
                }

                // Values other than 0, 2 and 3 cause no navigation. For example, state 2 goes to
                // checkLogin, and the login page opens only if the handler calls onProceed.
                if (state == 3) {//以被封禁的方式打开登录页
                    openBlockedLoginPage();
                } else if (state == 2) {//先交给 sessionHandler 处理，再打开登录页
                    sessionHandler.checkLogin(new SessionHandler.SessionCallback() {
                        @Override
                        public void onProceed() {
                            openLoginPage();
                        }
                    });
                } else if (state == 0) {
                    //直接打开登录页
                    openLoginPage();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Empty bodies satisfy BaseActivity's abstract hooks, so subclasses override only what they
     * need.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

}
