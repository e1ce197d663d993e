/*
 * Shows and edits privacy settings: three radio buttons for a privacy level, a visit switch, and a
 * link to the blacklist. initLayout binds the views and observes the account state stream. Each
 * emission copies the privacy type and visit flag into the views, then calls setPrivacyListeners.
 * Those listeners send each change through the injected repository. Radio changes go through
 * fetchUserInfo with the numbers 2, 3 or 4. Switch changes go through fetchSelfInfo, and a failure
 * puts the switch back.
 */
package cn.alveria.module.settings;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.domain.account.AccountState;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.util.ToastHelper;

public class SetPrivacyActivity extends AppBaseActivity {

    /**
     * Used both to read the state stream and to send every change made on this screen.
     */
    @Inject
    AccountRepositoryImpl userRepository;
    @Inject
    ToastHelper toaster;

    /**
     * The three radios are kept mutually exclusive by hand: each one's listener unchecks the other
     * two when it becomes checked.
     */
    private RadioButton friendsRadio;
    private RadioButton friendsAndFansRadio;
    private RadioButton allRadio;
    private SwitchCompat visitSwitch;
    private TextView blackListView;
    /**
     * Hidden when level 4 is applied or chosen, and shown when level 2 or 3 is chosen; levels 1 to
     * 3 coming from the state stream leave its visibility as it was.
     */
    private RelativeLayout strangerLayout;


    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_set_privacy);
        friendsRadio = (RadioButton) findViewById(AppResources.IdRes.friendsRadioButton);
        friendsAndFansRadio = (RadioButton) findViewById(AppResources.IdRes.friendsAndFansRadioButton);
        allRadio = (RadioButton) findViewById(AppResources.IdRes.allRadioButton);
        visitSwitch = (SwitchCompat) findViewById(AppResources.IdRes.visitSwitchCompat);
        blackListView = (TextView) findViewById(AppResources.IdRes.settingsBlackListTextView);
        strangerLayout = (RelativeLayout) findViewById(AppResources.IdRes.setPrivacyStrangerRelativeLayout);

        // Observed with this activity as lifecycle owner, so emissions stop reaching the views
        // once the activity is destroyed.
        final LiveData<AccountState> observer = ObservableLiveData.fromObservable(userRepository.getSelfInfoState());
        observer.observe(this, new Observer<AccountState>() {
            @Override
            public void onChanged(AccountState accountState) {
                updateState(accountState);
            }

            public void updateState(AccountState accountState) {
                // Maps the privacy type to the radios: 1 clears all three, 2 checks friends, 3
                // checks friends-and-fans, and 4 checks all and hides the stranger row; any other
                // value leaves the radios as they are.
                switch (accountState.getPrivacyType()) {
                    case 1:
                        friendsRadio.setChecked(false);
                        friendsAndFansRadio.setChecked(false);
                        allRadio.setChecked(false);
                        break;
                    case 2:
                        friendsRadio.setChecked(true);
                        friendsAndFansRadio.setChecked(false);
                        allRadio.setChecked(false);
                        break;
                    case 3:
                        friendsRadio.setChecked(false);
                        friendsAndFansRadio.setChecked(true);
                        allRadio.setChecked(false);
                        break;
                    case 4:
                        friendsRadio.setChecked(false);
                        friendsAndFansRadio.setChecked(false);
                        allRadio.setChecked(true);
                        strangerLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                if (accountState.isVisitOpen()) {
                    visitSwitch.setChecked(true);
                } else {
                    visitSwitch.setChecked(false);
                }

                // Runs on every emission, replacing the previous listeners. On the first emission
                // no listener is attached yet while the views are set, so applying that state
                // sends nothing. On later emissions the previous listeners are still attached
                // while the views change, so any value the state changes runs them.
                setPrivacyListeners();
            }

        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    // Attaches the change listeners after the current state has been applied to the views.
    void setPrivacyListeners() {

        friendsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked transition acts; the unchecked call caused by another radio's
                // setChecked(false) falls through this test and sends nothing.
                if (b) {
                    strangerLayout.setVisibility(View.VISIBLE);
                    friendsAndFansRadio.setChecked(false);
                    allRadio.setChecked(false);
                    Callback<UserSelfInfoModel> userInfoCallback = new Callback<UserSelfInfoModel>() {
                        @Override
                        public void onSuccess(UserSelfInfoModel dataBlock) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    };

                    // Sends 2, the same number updateState maps to this radio. The callback
                    // ignores both outcomes, so the radio stays checked whatever the request
                    // returns.
                    userRepository.fetchUserInfo(getApplicationContext(), 2, userInfoCallback);
                }

            }
        });

        friendsAndFansRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    strangerLayout.setVisibility(View.VISIBLE);
                    friendsRadio.setChecked(false);
                    allRadio.setChecked(false);
                    Callback<UserSelfInfoModel> userInfoCallback = new Callback<UserSelfInfoModel>() {
                        @Override
                        public void onSuccess(UserSelfInfoModel dataBlock) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    };

                    // Sends 3, matching case 3 in updateState; the outcome is ignored here too.
                    userRepository.fetchUserInfo(getApplicationContext(), 3, userInfoCallback);
                }
            }
        });

        allRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Choosing all hides the stranger row, the same as case 4 in updateState.
                    strangerLayout.setVisibility(View.GONE);

                    friendsRadio.setChecked(false);
                    friendsAndFansRadio.setChecked(false);

                    Callback<UserSelfInfoModel> userInfoCallback = new Callback<UserSelfInfoModel>() {
                        @Override
                        public void onSuccess(UserSelfInfoModel dataBlock) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    };

                    // Sends 4, matching case 4 in updateState.
                    userRepository.fetchUserInfo(getApplicationContext(), 4, userInfoCallback);
                }
            }
        });

        visitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Captured so onError can detach and reattach this same listener around the
                // revert; b is copied to a final local for use inside the inner class.
                final CompoundButton.OnCheckedChangeListener listener = this;
                final boolean checked = b;
                Callback<UserSelfInfoModel> userInfoCallback1 = new Callback<UserSelfInfoModel>() {
                    @Override
                    public void onSuccess(UserSelfInfoModel dataBlock) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Detaching first keeps the revert from running this listener and sending
                        // the opposite value as a new request. For example, turning the switch on
                        // and failing sets it back to off and shows the toast without a second
                        // call.
                        visitSwitch.setOnCheckedChangeListener(null);
                        visitSwitch.setChecked(!checked);
                        visitSwitch.setOnCheckedChangeListener(listener);
                        toaster.showShort("设置失败，请稍后重试");
                    }
                };
                // Unlike the radios, the switch sends on both transitions, on and off.
                userRepository.fetchSelfInfo(getApplicationContext(), b, userInfoCallback1);
            }
        });

        blackListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blacklist opens through the router path rather than a direct intent.
                Router.getInstance().createRequest("/blackList").start(SetPrivacyActivity.this);
            }
        });
    }

}
