/*
 * Main settings screen. Its rows open other screens or run actions: update check, cache clearing,
 * and logout behind a confirm dialog. The account state stream drives the notification switch and
 * the audit notice row. Switch changes from the user go back through setFollowedMePush, and a
 * failure restores the previous value. The applyingState flag is shared between the state observer
 * in initLayout and the switch listener in initData. The flag lets the listener tell code-driven
 * setChecked calls from user taps, so only taps send requests.
 */
package cn.alveria.module.settings;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import javax.inject.Inject;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.search.cache.SearchHistory;
import cn.alveria.data.store.LoadResult;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.im.presenter.CacheStore;
import cn.alveria.module.settings.cache.CacheManager;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.module.update.contract.EmptyExitCallback;
import cn.alveria.module.update.contract.EmptyUpdateView;
import cn.alveria.module.update.model.UpdateDescription;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.AppUtils;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

public class SettingsActivity extends AppBaseActivity {

    @Inject
    AccountRepositoryImpl userRepository;
    @Inject
    UpdateManager updateManager;
    @Inject
    FootprintRepository footprintRepository;
    @Inject
    ToastHelper toaster;
    @Inject
    CacheStore cacheStore;

    /**
     * Bound in initLayout; most of these only carry a click listener that calls one of the open or
     * confirm methods below.
     */
    View thirdPartyBindView;
    View notificationView;
    SwitchCompat notificationSwitch;
    View privacyView;
    View aboutView;
    View feedbackView;
    View siteCorrectView;
    View versionLayout;
    TextView versionNameView;
    View newVersionDot;
    View clearCacheLayout;
    TextView cacheSizeView;
    View logoutView;
    View auditNoticeView;

    /**
     * Set to true only around setChecked calls made by code: the state emission and the error
     * revert. The switch listener returns early while it is set.
     */
    private boolean applyingState;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_settings);
        thirdPartyBindView = findViewById(AppResources.IdRes.thirdPartyBind);
        notificationView = findViewById(AppResources.IdRes.notification);
        notificationSwitch = (SwitchCompat) findViewById(AppResources.IdRes.notificationSwitch);
        privacyView = findViewById(AppResources.IdRes.privacy);
        aboutView = findViewById(AppResources.IdRes.aboutLianLian);
        feedbackView = findViewById(AppResources.IdRes.feedback);
        siteCorrectView = findViewById(AppResources.IdRes.siteCorrect);
        versionLayout = findViewById(AppResources.IdRes.versionNameLayout);
        versionNameView = (TextView) findViewById(AppResources.IdRes.versionName);
        newVersionDot = findViewById(AppResources.IdRes.newVersionDot);
        clearCacheLayout = findViewById(AppResources.IdRes.clearCacheLayout);
        cacheSizeView = (TextView) findViewById(AppResources.IdRes.cacheSizeView);
        logoutView = findViewById(AppResources.IdRes.logoutButton);
        auditNoticeView = findViewById(AppResources.IdRes.auditNoticeView);

        thirdPartyBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThirdPartyBind();
            }
        });
        notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacySettings();
            }
        });
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelp();
            }
        });
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQA();
            }
        });
        siteCorrectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopReport();
            }
        });
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClearCache();
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmLogout();
            }
        });
        auditNoticeView.setOnClickListener(view -> openAuditNotice());

        // Re-applied on every emission. When the switch's value changes, setChecked fires the
        // listener set in initData if it is attached, which skips sending while applyingState is set.
        ObservableLiveData.fromObservable(userRepository.getSelfInfoState()).observe(this, state -> {
            // The row is clickable only while push is enabled; the switch listener sets
            // clickability the same way on every change.
            notificationView.setClickable(state.isPushEnabled());
            applyingState = true;
            notificationSwitch.setChecked(state.isPushEnabled());
            applyingState = false;

            // The notice row shows when the user is an auditor or the state carries an audit tip;
            // TextUtils.isEmpty counts null as empty, so a null tip alone keeps the row hidden.
            if (state.isAuditor() || !TextUtils.isEmpty(state.getAuditTip())) {
                auditNoticeView.setVisibility(View.VISIBLE);
            } else {
                auditNoticeView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Done before the applyingState check, so clickability follows the switch even for
                // state-driven and reverted changes.
                notificationView.setClickable(b);
                if (applyingState) {
                    return;
                }
                Callback<Object> pushSettingsCallback = new Callback<Object>() {
                    @Override
                    public void onSuccess(Object dataBlock) {
                        // Both local flags take b, the value that was sent, so sound and vibrate
                        // end up equal to the remote push flag after a success.
                        userRepository.getPushSettings().setSoundSwitchOn(b);
                        userRepository.getPushSettings().setVibrateSwitchOn(b);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The revert is wrapped in applyingState so it is not sent as a new
                        // request. For example, turning the switch off and failing puts it back on
                        // with no second call; the local sound and vibrate flags stay unchanged.
                        applyingState = true;
                        notificationSwitch.setChecked(!b);
                        applyingState = false;
                        toaster.showShort("设置失败，请稍后重试");
                    }
                };
                // One switch drives three settings: the remote push flag plus the local sound and
                // vibrate flags. The local flags are set once the callback reports success.
                userRepository.setFollowedMePush(getApplicationContext(), b, pushSettingsCallback);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Both are display steps. showVersion also starts an update check whose result can reveal
        // the new-version dot.
        showVersion();
        showCacheSize();
    }

    /**
     * The label shows whatever string CacheManager.getTotalCacheSize returns. It runs at start and
     * again after a full clear, so the size shown is current.
     */
    private void showCacheSize() {
        // Called at start and again after a full clear, so the label shows the size reported after
        // clearing.
        cacheSizeView.setText(CacheManager.getTotalCacheSize(getApplicationContext(), cacheStore));
    }

    private void showVersion() {
        // Only showContent is overridden. When the manager calls it, the dot becomes visible, and
        // nothing in this class hides it again.
        updateManager.checkUpdate(new EmptyUpdateView() {
            @Override
            public void showContent(UpdateDescription updateDescription) {
                newVersionDot.setVisibility(View.VISIBLE);
            }
        });
        String version = AppUtils.getVersionName(getApplicationContext());
        // A null version name shows as ??? instead of the text null that String.format would
        // produce.
        versionNameView.setText(String.format("版本 %s", version == null ? "???" : version));
    }

    private void openNotificationSettings() {
        Router.getInstance().createRequest("/notificationSettings")
                .start(this);
    }

    private void openPrivacySettings() {
        Router.getInstance().createRequest("/privacySettings").start(this);
    }

    private void openHelp() {
        String version = AppUtils.getVersionName(getApplicationContext());
        // The same null fallback is used here, passed as the ver query parameter of the help page.
        String ver = "http://www.app.example/help/index?ver=" + (version == null ? "???" : version);
        Router.getInstance().createRequest("/web")
                .putParam("URL", ver)
                .start(this);
    }

    private void openQA() {
        Router.getInstance().createRequest("/web")
                .putParam("URL", "http://www.app.example/help/QA.html")
                .start(this);
    }

    private void openShopReport() {
        Router.getInstance().createRequest("/shopReport")
                .start(this);
    }

    private void checkUpdate() {
        // An anonymous subclass with nothing overridden, so the exit callback keeps
        // EmptyExitCallback's behaviour.
        updateManager.startUpdate(this, new EmptyExitCallback() {
        });
    }

    private void openThirdPartyBind() {
        Router.getInstance().createRequest("/thirdPartyBind")
                .start(this);
    }

    private void confirmClearCache() {
        final CenterDialog dialog = DialogFactory.createCenterDialog(this);
        dialog.setMessage("清除缓存");
        dialog.setContent("根据缓存文件的大小，清除时间从几秒到几分钟不等，请耐心等待。");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The success toast and the size refresh run as soon as clearAllCache returns,
                // within the same click, before the dialog is dismissed.
                CacheManager.clearAllCache(getApplicationContext(), footprintRepository, cacheStore);
                toaster.showShort("缓存清除成功");
                showCacheSize();
                dialog.dismiss();
            }
        });
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void confirmLogout() {
        // Built up front but shown only after the user confirms. It is not cancelable, so it stays
        // until handleLogoutResult dismisses it.
        final SafeProgressDialog progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setMessage("正在退出...");
        progressDialog.setCancelable(false);

        final CenterDialog dialog = DialogFactory.createCenterDialog(this);
        dialog.setMessage("退出登录");
        dialog.setContent("退出后你将无法收到别人的消息，别人也无法找到你，是否继续？");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                progressDialog.show();
                final LiveData<LoadResult> observer =
                        ObservableLiveData.fromObservableLazy(userRepository.logout());
                observer.observe(SettingsActivity.this, new Observer<LoadResult>() {
                    @Override
                    public void onChanged(LoadResult result) {
                        handleLogoutResult(result);
                    }

                    public void handleLogoutResult(LoadResult result) {
                        progressDialog.dismiss();
                        // A null result or a failure keeps the user here and enables the logout
                        // row. The confirm dialog is already dismissed, so logging out again needs
                        // a new tap on the row.
                        if (result == null || !result.isSuccess()) {
                            logoutView.setEnabled(true);
                            return;
                        }
                        // Search history is cleared only after a successful logout, before the
                        // login page opens.
                        SearchHistory.clear(getApplicationContext());
                        openLoginPage();
                    }

                });

            }
        });
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute calls. The
     * debug screen is named by a class name string, so this class has no compile-time reference to
     * it.
     */
    public void showDebugView(View view) {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "cn.alveria.module.debug.DebugActivity");
        startActivity(intent);
    }


    private void openAuditNotice() {
        startActivity(new Intent(getApplicationContext(), AuditNoticeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update manager used by showVersion and checkUpdate, after the base class
        // has run its own teardown.
        updateManager.release();
    }
}
