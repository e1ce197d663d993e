/*
 * Drives a login screen with a looping background video, a phone-and-code login form, a two-page
 * profile completion pager and a phone binding form. Every request goes to the injected
 * LoginPresenter, which calls back through the LoginView methods here to switch forms, restart
 * countdowns and show messages. initLayout finds the views, builds the pager and wires the clicks,
 * then calls createViewProxy on the presenter; initListeners adds the text, focus, back and page
 * listeners. The int currentStep is the shared state: showLoginForm, showPhoneBindForm, the pager
 * listener and the back button write it, and video playback, the back button and restartCountDown
 * read it.
 */
package cn.alveria.module.login.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.alveria.business.AppResources;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.AccountValidator;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.presenter.LoginHelper;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.login.util.CountdownHelper;
import cn.alveria.module.login.util.NoScrollViewPager;
import cn.alveria.module.privacy.PrivacyAgreement;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.upload.AvatarLoader;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class LoginActivity extends AppBaseActivity implements LoginView {

    /**
     * Values for currentStep. CLOSED is the starting state, in which the phone form shows and the
     * video may play. LOGIN_FORM and COMPLETE_USERINFO_FACE_SCAN match pager pages 0 and 1.
     * COMPLETE_BIND_PHONE_FORM is the phone binding layout.
     */
    private static final int STEP_CLOSED = 0;
    private static final int STEP_LOGIN_FORM = 1;
    private static final int STEP_COMPLETE_USERINFO_FACE_SCAN = 2;
    private static final int STEP_COMPLETE_BIND_PHONE_FORM = 3;
    /**
     * Found in initLayout but not otherwise used by this class.
     */
    View nothingView;
    //login
    TextView getVerifyCodeView;
    ImageView loginLogo;
    LinearLayout loginLayoutLogo;
    //菜单区域
    TabLayout slidingTabs;
    /**
     * The two-step profile pager; its pages come from StepPagerAdapter and its tabs from
     * slidingTabs.
     */
    NoScrollViewPager completeUserInfoViewPager;
    LinearLayout completeUserInfoLayout;
    /**
     * Given an empty click listener in initListeners so that it absorbs taps.
     */
    View clickView;
    /**
     * The back control shown on every step except CLOSED; its handler in initListeners picks an
     * action by currentStep.
     */
    LinearLayout backImageLayout;
    LinearLayout editTextLayout;

    Button phoneLoginButton;

    //绑定手机界面
    TextView phoneBindUserName;
    EditText phoneBindView;
    FrameLayout phoneBindClearView;
    EditText bindVerifyCodeView;
    FrameLayout verifyCodeClearView;
    TextView getBindVerifyCodeView;
    Button phoneBindButton;
    LinearLayout bindAgreementLayout;
    View bindPrivacyAgreementView;
    LinearLayout phoneBindLayout;


    //协议
    View privacyAgreementView;
    View privacyProtocolView;
    View agreeView;

    /**
     * The injected fields must be set before initLayout runs, because initLayout calls
     * loginPresenter and the StepPagerAdapter constructor reads avatarLoader and userRepository.
     */
    @Inject
    LoginPresenter loginPresenter;
    /**
     * Set from the router's "blocked" parameter in initViewState and read by initData, which shows
     * the banned dialog when it is true.
     */
    private boolean isBlocked;
    @Inject
    AccountRepositoryImpl userRepository;
    @Inject
    AvatarLoader avatarLoader;
    @Inject
    ToastHelper messageHelper;
    /**
     * observeAgreement on this object is the observable that each login entry point waits on
     * before its click handler runs.
     */
    @Inject
    PrivacyAgreement lifecycleBinder;
    //  core view
    EditText phoneView;
    VideoView bgVideoView;
    View phoneClearView;
    EditText verifyCodeView;
    View passwordClearView;
    View loginView;
    LinearLayout loginByWeiBoView;
    LinearLayout loginByWeiXinView;
    /**
     * Read from the router's "loginType" parameter and defaults to 0; it keeps that default when
     * the intent is null.
     */
    private int loginType;
    private String videoPath;
    /**
     * Starts as CLOSED, so the prepared listener starts the video on first load.
     */
    private int currentStep = STEP_CLOSED;
    private View stepOneTab;
    private View stepTwoTab;
    /**
     * Each counter drives its own code button: phoneCountCounter drives getVerifyCodeView and
     * bindCountCounter drives getBindVerifyCodeView. restartCountDown picks one of them by
     * currentStep.
     */
    private CountdownHelper phoneCountCounter;
    private CountdownHelper bindCountCounter;
    private StepPagerAdapter pagerAdapter;


    @Override
    protected void initLayout() {
        // find view by id
        setContentView(AppResources.layout.activity_login);
        phoneView = (EditText) findViewById(AppResources.id.phoneView);
        bgVideoView = (VideoView) findViewById(AppResources.id.bgVideoView);
        phoneClearView = findViewById(AppResources.id.phoneClearView);
        verifyCodeView = (EditText) findViewById(AppResources.id.verifyCodeView);
        passwordClearView = findViewById(AppResources.id.passwordClearView);
        loginView = findViewById(AppResources.id.loginView);
        loginByWeiBoView = (LinearLayout) findViewById(AppResources.id.loginByWeiBoView);
        loginByWeiXinView = (LinearLayout) findViewById(AppResources.id.loginByWeiXinView);
        nothingView = findViewById(AppResources.id.nothingView);
        getVerifyCodeView = (TextView) findViewById(AppResources.id.getVerifyCodeView);
        loginLogo = (ImageView) findViewById(AppResources.id.loginlogo);
        loginLayoutLogo = (LinearLayout) findViewById(AppResources.id.loginLayoutlogo);
        slidingTabs = (TabLayout) findViewById(AppResources.id.sliding_tabs);
        completeUserInfoViewPager = (NoScrollViewPager) findViewById(AppResources.id.completeUserInfoViewPager);
        completeUserInfoLayout = (LinearLayout) findViewById(AppResources.id.completeUserInfoLayout);
        clickView = findViewById(AppResources.id.clickView);
        backImageLayout = (LinearLayout) findViewById(AppResources.id.backImageLayout);
        editTextLayout = (LinearLayout) findViewById(AppResources.id.editTextLayout);
        phoneLoginButton = (Button) findViewById(AppResources.id.phoneLoginButton);
        phoneBindUserName = (TextView) findViewById(AppResources.id.phoneBindUserName);
        phoneBindView = (EditText) findViewById(AppResources.id.phoneBindView);
        phoneBindClearView = (FrameLayout) findViewById(AppResources.id.phoneBindClearView);
        bindVerifyCodeView = (EditText) findViewById(AppResources.id.bindVerifyCodeView);
        verifyCodeClearView = (FrameLayout) findViewById(AppResources.id.verifyCodeClearView);
        getBindVerifyCodeView = (TextView) findViewById(AppResources.id.getBindVerifyCodeView);
        phoneBindButton = (Button) findViewById(AppResources.id.phoneBindButton);
        bindAgreementLayout = (LinearLayout) findViewById(AppResources.id.bindAgreementLayout);
        phoneBindLayout = (LinearLayout) findViewById(AppResources.id.phoneBindLayout);
        privacyAgreementView = findViewById(AppResources.id.privacyAgreementView);
        bindPrivacyAgreementView = findViewById(AppResources.id.bindPrivacyAgreementView);
        privacyProtocolView = findViewById(AppResources.id.privacyProtocolView);
        agreeView = findViewById(AppResources.id.agreeView);
        // Builds an android.resource URI from the package name to the raw resource loginbgmovie,
        // so the video ships inside the app.
        this.videoPath = "android.resource://" + getPackageName() + "/raw/loginbgmovie";
        // Each counter takes the text view it drives, so it must be built after findViewById has
        // filled that field.
        this.phoneCountCounter = new CountdownHelper(getVerifyCodeView);
        this.bindCountCounter = new CountdownHelper(getBindVerifyCodeView);
        // 初始化tabview
        this.pagerAdapter = new StepPagerAdapter(this, getSupportFragmentManager());
        this.completeUserInfoViewPager.setAdapter(pagerAdapter);
        this.completeUserInfoViewPager.setNoScroll(true);
        this.stepOneTab = this.pagerAdapter.createTabView(0);
        this.stepTwoTab = this.pagerAdapter.createTabView(1);
        // setupWithViewPager creates one tab per adapter page (getCount returns 2), so getTabAt(0)
        // and getTabAt(1) exist. The custom views are attached afterwards because setup rebuilds
        // the tab list.
        this.slidingTabs.setupWithViewPager(completeUserInfoViewPager);
        this.slidingTabs.getTabAt(0).setCustomView(stepOneTab);
        this.slidingTabs.getTabAt(1).setCustomView(stepTwoTab);

        // Only sets the source; playback starts in the prepared listener added by initListeners,
        // and only while the step is CLOSED.
        this.bgVideoView.setVideoPath(videoPath);


        //get verify code
        com.jakewharton.rxbinding2.view.RxView.clicks(getVerifyCodeView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::subscribePhoneLogin);
        // Asks for a binding code without a throttle or agreement check; bindPhone validates the
        // number before it starts the countdown.
        getBindVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
        bindPrivacyAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyAgreement();
            }
        });
        privacyAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyAgreement();
            }
        });
        privacyProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyProtocol();
            }
        });
        phoneClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPhoneInput();
            }
        });
        phoneBindClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBindPhoneInput();
            }
        });
        passwordClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearVerifyCode();
            }
        });
        verifyCodeClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearBindVerifyCode();
            }
        });
        // The login button submits the phone number and typed code through loginByPassword. Its
        // enabled state follows isPhoneInputValid.
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByPassword();
            }
        });
        // throttleFirst lets the first tap through and drops further taps for the next 500 ms, so
        // a double tap starts one agreement check. The same applies to the verify code button and
        // to the WeChat subscription below.
        com.jakewharton.rxbinding2.view.RxView.clicks(loginByWeiBoView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::subscribeWeiboLogin);
        com.jakewharton.rxbinding2.view.RxView.clicks(loginByWeiXinView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::subscribeWeixinLogin);
        phoneBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindByCode();
            }
        });
        // Tapping the agreement view flips its selected state, which is the flag each login
        // handler checks.
        this.agreeView.setOnClickListener(this::toggleAgreement);
        // Runs after the listeners are wired and sets the first visible layout: the phone form,
        // with the back button, entry button and logo hidden.
        initViewState();
        loginPresenter.createViewProxy();
    }

    /**
     * Runs once per throttled tap. It subscribes to observeAgreement, composed with
     * bindUntilEvent(ON_PAUSE), and sends each emission to onPhoneLoginClick.
     */
    private void subscribePhoneLogin(Object unused) throws Exception {
        lifecycleBinder
                .observeAgreement(this)
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(this::onPhoneLoginClick);
    }

    /**
     * If the agreement view is not selected, only a toast is shown and no code is sent. Otherwise
     * sendBindCode validates the login phone and requests a code.
     */
    private void onPhoneLoginClick(Object o) {
        if (!agreeView.isSelected()) {
            Toast.makeText(getApplicationContext(), getString(AppResources.string.agree_before_login_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        sendBindCode();
    }

    /**
     * Uses the same agreement observable and ON_PAUSE binding as subscribePhoneLogin.
     */
    private void subscribeWeiboLogin(Object unused) throws Exception {
        lifecycleBinder
                .observeAgreement(this)
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(this::onWeiboLoginClick);
    }

    /**
     * Has the same agreement guard as onPhoneLoginClick, then calls the presenter's bindWeChat.
     */
    private void onWeiboLoginClick(Object o) {
        if (!agreeView.isSelected()) {
            Toast.makeText(getApplicationContext(), getString(AppResources.string.agree_before_login_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.bindWeChat();
    }

    /**
     * Uses the same agreement observable and ON_PAUSE binding as subscribePhoneLogin.
     */
    private void subscribeWeixinLogin(Object unused) throws Exception {
        lifecycleBinder
                .observeAgreement(this)
                .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                .subscribe(this::onWeixinLoginClick);
    }

    /**
     * Has the same agreement guard, then calls the presenter's loginWeChat.
     */
    private void onWeixinLoginClick(Object o) {
        if (!agreeView.isSelected()) {
            Toast.makeText(getApplicationContext(), getString(AppResources.string.agree_before_login_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.loginWeChat();
    }

    private void toggleAgreement(View v) {
        agreeView.setSelected(!agreeView.isSelected());
    }

    /**
     * Reads the launch parameters through the router only when an intent exists. With no intent,
     * isBlocked is false and loginType keeps its default of 0.
     */
    private void initViewState() {
        if (getIntent() != null) {
            this.isBlocked = Router.getInstance().paramsOf(this).getBoolean("blocked", false);
            this.loginType = Router.getInstance().paramsOf(this).getInt("loginType", 0);
        } else {
            this.isBlocked = false;
        }
        this.backImageLayout.setVisibility(View.GONE);
        this.phoneLoginButton.setVisibility(View.GONE);
        this.editTextLayout.setVisibility(View.VISIBLE);
        this.loginLayoutLogo.setVisibility(View.GONE);
    }

    /**
     * The login page itself never redirects to the login page when signed out.
     */
    @Override
    protected boolean isLoginRedirectEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
        // setup event
        this.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The video starts only while the step is CLOSED. If the presenter has already moved to
        // another form before the video is prepared, the video stays stopped.
        this.bgVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (currentStep == STEP_CLOSED) {
                    mediaPlayer.start();
                }
            }
        });
        // Restarting on completion makes the background video loop without end.
        this.bgVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });
        // Formats the login phone number as 3-4-4 digit groups while the user types, and keeps the
        // clear button, login button and code countdown in step with the text.
        this.phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence data, int i, int i1, int i2) {
                // An empty field returns early, so clearing the field never leads to a reformat.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Spaces are stripped, the text is cut to 11 characters, then spaces are put back.
                // For example, "13812345678" becomes "138 1234 5678" (inserts at 3 and at 8),
                // "13812" becomes "138 12", and 12 characters are cut to the first 11.
                String contents = data.toString().replace(" ", "");
                if (contents.length() > 11) {
                    contents = contents.substring(0, 11);
                }
                StringBuilder builder = new StringBuilder(contents);
                if (contents.length() > 7) {
                    builder.insert(3, ' ');
                    builder.insert(8, ' ');
                } else if (contents.length() > 3) {
                    builder.insert(3, ' ');
                }
                // The watcher is detached around setText so the new text does not re-enter
                // onTextChanged and loop. The cursor is then put at the end, because setText would
                // otherwise reset it.
                phoneView.removeTextChangedListener(this);
                phoneView.setText(builder);
                phoneView.setSelection(builder.length());
                phoneView.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshState(editable.toString());
            }

            // The clear button shows only when the field has focus and text. Login is enabled only
            // when both the phone and code fields are non-empty. With no countdown running, an
            // empty number calls pauseCountdown and a non-empty one calls resetToGetCode; while
            // counting, emptying the field calls resetWithLabel(false).
            private void refreshState(String content) {
                phoneClearView.setVisibility(
                        phoneView.hasFocus() && !TextUtils.isEmpty(content) ? View.VISIBLE : View.INVISIBLE);
                loginView.setEnabled(isPhoneInputValid());
                if (!phoneCountCounter.isCounting()) {
                    if (TextUtils.isEmpty(content)) {
                        phoneCountCounter.pauseCountdown();
                    } else {
                        phoneCountCounter.resetToGetCode();
                    }
                } else {
                    if (TextUtils.isEmpty(content)) {
                        phoneCountCounter.resetWithLabel(false);
                    }
                }
            }
        });

        // Focus changes only update the clear button, using the same rule as refreshState: it
        // shows when the field has focus and text.
        this.phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneClearView.setVisibility(
                        hasFocus && !TextUtils.isEmpty(phoneView.getText()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Formats the binding phone field with the same 3-4-4 rule and the same detach and
        // reattach around setText, and drives bindCountCounter the way refreshState drives
        // phoneCountCounter.
        this.phoneBindView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence data, int i, int i1, int i2) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                String contents = data.toString().replace(" ", "");
                if (contents.length() > 11) {
                    contents = contents.substring(0, 11);
                }
                StringBuilder builder = new StringBuilder(contents);
                if (contents.length() > 7) {
                    builder.insert(3, ' ');
                    builder.insert(8, ' ');
                } else if (contents.length() > 3) {
                    builder.insert(3, ' ');
                }
                phoneBindView.removeTextChangedListener(this);
                phoneBindView.setText(builder);
                phoneBindView.setSelection(builder.length());
                phoneBindView.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The bind button is enabled only when both the binding phone and binding code
                // fields are non-empty.
                phoneBindClearView.setVisibility(
                        phoneBindView.hasFocus() && !TextUtils.isEmpty(phoneBindView.getText()) ? View.VISIBLE : View.INVISIBLE);
                phoneBindButton.setEnabled(isBindInputValid());
                if (!bindCountCounter.isCounting()) {
                    if (TextUtils.isEmpty(phoneBindView.getText().toString())) {
                        bindCountCounter.pauseCountdown();
                    } else {
                        bindCountCounter.resetToGetCode();
                    }
                } else {
                    if (TextUtils.isEmpty(phoneBindView.getText().toString()))
                        bindCountCounter.resetWithLabel(false);
                }
            }
        });

        this.phoneBindView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneBindClearView.setVisibility(
                        hasFocus && !TextUtils.isEmpty(phoneBindView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The login code field is not reformatted; its changes only update its clear button and
        // the login button's enabled state.
        this.verifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordClearView.setVisibility(
                        verifyCodeView.hasFocus() && !TextUtils.isEmpty(verifyCodeView.getText().toString()) ?
                                View.VISIBLE : View.INVISIBLE);
                loginView.setEnabled(isPhoneInputValid());
            }
        });
        this.verifyCodeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordClearView.setVisibility(hasFocus && !TextUtils.isEmpty(verifyCodeView.getText().toString()) ?
                        View.VISIBLE : View.INVISIBLE);
            }
        });

        // The binding code field also controls whether the agreement row under the bind form is
        // visible.
        this.bindVerifyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verifyCodeClearView.setVisibility(
                        bindVerifyCodeView.hasFocus() && !TextUtils.isEmpty(bindVerifyCodeView.getText().toString()) ?
                                View.VISIBLE : View.INVISIBLE);
                // The agreement row stays invisible until a binding code has been typed.
                bindAgreementLayout.setVisibility(TextUtils.isEmpty(bindVerifyCodeView.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                phoneBindButton.setEnabled(isBindInputValid());
            }
        });
        this.bindVerifyCodeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCodeClearView.setVisibility(hasFocus && !TextUtils.isEmpty(bindVerifyCodeView.getText().toString()) ?
                        View.VISIBLE : View.INVISIBLE);
            }
        });
        // The back action depends on currentStep. From LOGIN_FORM or BIND_PHONE_FORM it returns to
        // CLOSED, restarts the video and shows the phone form again. From the FACE_SCAN page it
        // only moves the pager to page 0. In CLOSED no case matches, so nothing happens.
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentStep) {
                    case STEP_LOGIN_FORM:
                        currentStep = STEP_CLOSED;
                        bgVideoView.start();
                        backImageLayout.setVisibility(View.GONE);
                        completeUserInfoLayout.setVisibility(View.GONE);
                        editTextLayout.setVisibility(View.VISIBLE);
                        break;
                    case STEP_COMPLETE_USERINFO_FACE_SCAN:
                        // Moving to page 0 fires onPageSelected, and that handler sets currentStep
                        // back to LOGIN_FORM and rescales the tabs.
                        completeUserInfoViewPager.setCurrentItem(0);
                        break;
                    case STEP_COMPLETE_BIND_PHONE_FORM:
                        currentStep = STEP_CLOSED;
                        // Hides the keyboard opened for the binding phone field before its layout
                        // is hidden.
                        KeyboardUtils.hideKeyboard(getHostContext(), phoneBindView);
                        bgVideoView.start();
                        phoneBindLayout.setVisibility(View.GONE);
                        editTextLayout.setVisibility(View.VISIBLE);
                        backImageLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Shows the phone form once the agreement observable emits; the subscription is bound to
        // ON_PAUSE like the other entry points.
        this.phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lifecycleBinder
                        .observeAgreement(LoginActivity.this)
                        .compose(bindUntilEvent(LifecycleEvent.ON_PAUSE))
                        .subscribe(this::showLoginForm);
            }

            private void showLoginForm(Object o) {
                //隐藏、
                phoneLoginButton.setVisibility(View.GONE);
                editTextLayout.setVisibility(View.VISIBLE);
                loginLayoutLogo.setVisibility(View.GONE);
            }
        });

        // Keeps currentStep matched to the visible page: page 0 sets LOGIN_FORM and any other page
        // sets FACE_SCAN. The selected tab's view scales from 0.8 to 1 and the other scales from 1
        // to 0.8 over 100 ms.
        this.completeUserInfoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    currentStep = STEP_LOGIN_FORM;
                    LoginActivity.this.animateScale(stepOneTab, 0.8f, 1f, 100);
                    LoginActivity.this.animateScale(stepTwoTab, 1f, 0.8f, 100);
                } else {
                    currentStep = STEP_COMPLETE_USERINFO_FACE_SCAN;
                    LoginActivity.this.animateScale(stepTwoTab, 0.8f, 1f, 100);
                    LoginActivity.this.animateScale(stepOneTab, 1f, 0.8f, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Only checks that both fields are non-empty; the phone format is checked later by
     * AccountValidator when the form is submitted.
     */
    private boolean isPhoneInputValid() {
        return !(TextUtils.isEmpty(phoneView.getText().toString())
                || TextUtils.isEmpty(verifyCodeView.getText().toString()));
    }

    /**
     * Same rule as isPhoneInputValid, applied to the binding phone and binding code fields.
     */
    private boolean isBindInputValid() {
        return !(TextUtils.isEmpty(phoneBindView.getText().toString())
                || TextUtils.isEmpty(bindVerifyCodeView.getText().toString()));
    }

    /**
     * Validates the phone text as shown, spaces included, and sends the number without spaces:
     * "138 1234 5678" is sent as "13812345678". The countdown starts before the request is made.
     * An invalid number shows a toast, and neither the countdown nor the request happens.
     */
    public void sendBindCode() {
        String account = phoneView.getText().toString();
        String purePhone = account.replaceAll(" ", "");
        if (!AccountValidator.isValidAccount(account)) {
            Toast.makeText(this, getString(AppResources.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        phoneCountCounter.startCountdown(new CountdownHelper.CountdownListener() {
            @Override
            public void onFinished() {

            }
        });
        loginPresenter.sendAuthCode(purePhone);
    }

    /**
     * Same flow as sendBindCode but for the binding form: it uses bindCountCounter and calls the
     * presenter's resendAuthCode.
     */
    public void bindPhone() {
        String account = phoneBindView.getText().toString();
        String purePhone = account.replaceAll(" ", "");
        if (!AccountValidator.isValidAccount(account)) {
            Toast.makeText(this, getString(AppResources.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        bindCountCounter.startCountdown(new CountdownHelper.CountdownListener() {
            @Override
            public void onFinished() {

            }
        });
        loginPresenter.resendAuthCode(purePhone);
    }

    /**
     * Opens the route "/privacyAgreement" through the router; the binding form and the login form
     * both use it.
     */
    public void openPrivacyAgreement() {
        Router.getInstance().createRequest("/privacyAgreement").navigate(this);
    }

    public void openPrivacyProtocol() {
        Router.getInstance().createRequest("/privacyProtocol").navigate(this);
    }

    /**
     * Fills the phone field with userRepository.getToken(), or with an empty string when that is
     * null. The text passes through the formatting watcher, so a long value is cut and spaced. The
     * banned dialog shows when the launch parameters marked the user as blocked.
     */
    @Override
    protected void initData() {
        String phone = userRepository.getToken() == null ? "" : userRepository.getToken();
        phoneView.setText(phone);
        if (isBlocked) {
            loginPresenter.showBannedDialog();
        }
    }


    /**
     * These three hooks return false to turn off the toolbar, status bar tinting and swipe back
     * for this screen.
     */
    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isStatusBarTinted() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Resets the counter label explicitly, because the watcher's onTextChanged returns early on
     * empty text.
     */
    public void clearPhoneInput() {
        phoneView.setText("");
        phoneCountCounter.resetWithLabel(false);
        phoneClearView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as clearPhoneInput, but for the binding phone field and bindCountCounter.
     */
    public void clearBindPhoneInput() {
        phoneBindView.setText("");
        bindCountCounter.resetWithLabel(false);
        phoneBindClearView.setVisibility(View.INVISIBLE);
    }

    public void clearVerifyCode() {
        verifyCodeView.setText("");
        passwordClearView.setVisibility(View.INVISIBLE);
    }

    public void clearBindVerifyCode() {
        bindVerifyCodeView.setText("");
        verifyCodeClearView.setVisibility(View.INVISIBLE);
    }

    /**
     * Checks run in order: a phone that fails AccountValidator gets the format toast, then an
     * empty code gets the empty toast. Only when both pass does the presenter receive the
     * space-free number and the code as typed.
     */
    public void loginByPassword() {
        String account = phoneView.getText().toString();
        String purePhone = account.replaceAll(" ", "");

        if (!AccountValidator.isValidAccount(account)) {
            Toast.makeText(this, getString(AppResources.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String rawPassword = verifyCodeView.getText().toString();
        if (TextUtils.isEmpty(rawPassword)) {
            Toast.makeText(this, getString(AppResources.string.password_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.loginWithAuthCode(purePhone, rawPassword);
    }

    /**
     * Same checks as loginByPassword on the binding fields, then passes the space-free number and
     * code to the presenter's bindPhone.
     */
    public void bindByCode() {
        String account = phoneBindView.getText().toString();
        String purePhone = account.replaceAll(" ", "");

        if (!AccountValidator.isValidAccount(account)) {
            Toast.makeText(this, getString(AppResources.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String rawPassword = bindVerifyCodeView.getText().toString();
        if (TextUtils.isEmpty(rawPassword)) {
            Toast.makeText(this, getString(AppResources.string.password_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        loginPresenter.bindPhone(purePhone, rawPassword);
    }

    /**
     * This is the only finish call in this class; onBackPressed does not call super, so the screen
     * closes when the presenter calls this.
     */
    @Override
    public void navigateBack() {
        finish();
    }

    /**
     * Picks the counter by the current form: the binding counter on BIND_PHONE_FORM and the login
     * counter in every other step.
     */
    @Override
    public void restartCountDown() {
        if (currentStep == STEP_COMPLETE_BIND_PHONE_FORM) {
            bindCountCounter.resetToResend();
        } else {
            phoneCountCounter.resetToResend();
        }

    }

    /**
     * Switches to the profile pager at page 0 and pauses the video if it is playing. The tab
     * scales are applied here directly because setCurrentItem(0) does not fire onPageSelected when
     * the pager is already on page 0.
     */
    @Override
    public void showLoginForm() {
        currentStep = STEP_LOGIN_FORM;
        if (bgVideoView.isPlaying()) {
            bgVideoView.pause();
        }
        loginLayoutLogo.setVisibility(View.GONE);
        phoneBindLayout.setVisibility(View.GONE);
        //隐藏进入页面
        phoneLoginButton.setVisibility(View.GONE);

        backImageLayout.setVisibility(View.VISIBLE);
        completeUserInfoLayout.setVisibility(View.VISIBLE);
        completeUserInfoViewPager.setCurrentItem(0);
        editTextLayout.setVisibility(View.GONE);
        this.animateScale(stepOneTab, 0.8f, 1f, 100);
        this.animateScale(stepTwoTab, 1f, 0.8f, 100);
    }

    /**
     * getCurrentFocus can be null when no view holds focus, so the keyboard is hidden only when
     * one does.
     */
    @Override
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
    }

    /**
     * Switches to the binding form, sets the step the binding counter and back button depend on,
     * and shows the back button.
     */
    @Override
    public void showPhoneBindForm() {
        currentStep = STEP_COMPLETE_BIND_PHONE_FORM;
        bgVideoView.pause();

        loginLayoutLogo.setVisibility(View.GONE);

        editTextLayout.setVisibility(View.GONE);
        phoneBindLayout.setVisibility(View.VISIBLE);
        phoneLoginButton.setVisibility(View.GONE);

        backImageLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Puts the given nickname after a "Hi~ " prefix in the greeting on the binding form.
     */
    @Override
    public void showGreeting(String nickname) {
        phoneBindUserName.setText("Hi~ " + nickname);
    }

    /**
     * Delegates to restartCountDown, so it also picks the counter by currentStep.
     */
    @Override
    public void resumeCountDown() {
        restartCountDown();
    }

    @Override
    public void showWarning(String title, String content) {
        messageHelper.showCustom(title, content);
    }

    @Override
    public void showMessage(String message) {
        messageHelper.showShort(message);
    }

    /**
     * Hands back presses to the presenter instead of calling super, which leaves the presenter to
     * decide whether to call navigateBack.
     */
    @Override
    public void onBackPressed() {
        loginPresenter.onBackPressed();
    }

    /**
     * Clears any view animation on the target, then animates scaleX and scaleY together from start
     * to end over duration milliseconds. For example, (tab, 0.8f, 1f, 100) grows a tab to full
     * size in 100 ms. The listener only calls the super methods, and callers ignore the returned
     * animator.
     */
    private Animator animateScale(final View target, float start, float end, int duration) {
        target.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, start, end),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, start, end));
        animator.setDuration(duration);
        animator.setTarget(target);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        return animator;
    }

    /**
     * Supplies the two profile steps and their tab views. Both fragments share one LoginHelper
     * built from the activity and its injected avatarLoader and userRepository, so the adapter
     * must be built after injection.
     */
    class StepPagerAdapter extends FragmentPagerAdapter {

        UserInfoFragment userInfoFragment;
        UserAvatarFragment faceScanFragment;

        LoginHelper stepPresenter;
        /**
         * stepTitles and stepSubtitles are read by the same index, so they must stay the same
         * length as each other and as getCount (2).
         */
        private String[] stepTitles;
        private String[] stepSubtitles;
        private LayoutInflater inflater;

        public StepPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.stepPresenter = new LoginHelper(LoginActivity.this, LoginActivity.this.avatarLoader,
                    LoginActivity.this.userRepository);
            stepTitles = new String[]{
                    "STEP1",
                    "STEP2",
            };
            stepSubtitles = new String[]{"刷脸进入", "个人资料"};
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Builds each fragment once and keeps it in a field. The callback, and for page 0 the
         * pager, is set again on every call. Only positions 0 and 1 return a fragment; any other
         * gives null, which getCount keeps from being asked.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            if (position == 0) {
                if (this.faceScanFragment == null) {
                    this.faceScanFragment = new UserAvatarFragment();
                }
                this.faceScanFragment.setStepCallback(stepPresenter);
                this.faceScanFragment.setStepPager(completeUserInfoViewPager);
                return this.faceScanFragment;
            } else if (position == 1) {
                if (this.userInfoFragment == null) {
                    this.userInfoFragment = new UserInfoFragment();
                }
                this.userInfoFragment.setStepCallback(stepPresenter);
                return this.userInfoFragment;
            }
            return null;
        }


        /**
         * Inflates with no parent, so layout params are set explicitly to full width and wrapped
         * height. A position outside the title array returns the tab with its texts unset.
         */
        public View createTabView(int position) {
            View tabView = inflater.inflate(AppResources.layout.tabview_complete_userinfo, null);
            tabView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (position >= 0 && position < stepTitles.length) {
                TextView upTextView = (TextView) tabView.findViewById(AppResources.id.upTextView);
                TextView downTextView = (TextView) tabView.findViewById(AppResources.id.downTextView);
                upTextView.setText(stepTitles[position]);
                downTextView.setText(stepSubtitles[position]);
            }
            return tabView;
        }

        /**
         * Must match the number of tabs set up in initLayout and the branches in getItem.
         */
        @Override
        public int getCount() {
            return 2;
        }
    }
}
