/*
 * Lets the user choose who may see their footprints with three radio buttons, and toggle a second
 * footprint setting with a switch, sending each change to the server through User. The radio
 * buttons are kept mutually exclusive by hand: checking one unchecks the other two, shows or hides
 * the stranger settings row, and then sends the matching FootprintsPrivacy value. loadData reads
 * the saved settings from User.selfInfo and sets the controls to match. It is also the recovery
 * path when a privacy request fails.
 */
package cn.alveria.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.User;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

/**
 * 功能: 隐私设置.
 */
public class SetPrivacyActivity extends BaseToolBarActivity {
    /**
     * The three buttons cover FRIENDS, FANS and ANY_BODY. NO_BODY has no button of its own and
     * shows as all three unchecked.
     */
    private RadioButton friendsRadioButton;
    private RadioButton friendsAndFansRadioButton;
    private RadioButton allRadioButton;
    private SwitchCompat visitSwitchCompat;
    /**
     * This row is shown for FRIENDS and FANS and hidden for ANY_BODY by the radio listeners.
     */
    private RelativeLayout setPrivacyStrangerRelativeLayout;

    @Override
    void initViews() {
        setContentView(R.layout.activity_set_privacy);
        friendsRadioButton = (RadioButton) findViewById(R.id.friendsRadioButton);
        friendsAndFansRadioButton = (RadioButton) findViewById(R.id.friendsAndFansRadioButton);
        allRadioButton = (RadioButton) findViewById(R.id.allRadioButton);
        visitSwitchCompat = (SwitchCompat) findViewById(R.id.visitSwitchCompat);
        setPrivacyStrangerRelativeLayout = (RelativeLayout) findViewById(R.id.setPrivacyStrangerRelativeLayout);
    }

    @Override
    void setListeners() {
        friendsRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts. The setChecked(false) calls below fire the
                // other buttons' listeners with false, and those listeners then do nothing, so one
                // tap sends one request.
                if (isChecked) {
                    // The row's visibility and the other buttons change before the request is
                    // sent, without waiting for the server's answer.
                    setPrivacyStrangerRelativeLayout.setVisibility(View.VISIBLE);
                    friendsAndFansRadioButton.setChecked(false);
                    allRadioButton.setChecked(false);
                    // On failure the user is told and loadData restores the saved selection.
                    User.footprintsPrivacy(getApplicationContext(), UserSelfInfoModel.FootprintsPrivacy.FRIENDS, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                        }

                        @Override
                        public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            loadData();
                        }
                    });
                }
            }
        });
        friendsAndFansRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setPrivacyStrangerRelativeLayout.setVisibility(View.VISIBLE);
                    friendsRadioButton.setChecked(false);
                    allRadioButton.setChecked(false);
                    // The friends-and-fans choice is sent as FootprintsPrivacy.FANS.
                    User.footprintsPrivacy(getApplicationContext(), UserSelfInfoModel.FootprintsPrivacy.FANS, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                        }

                        @Override
                        public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            loadData();
                        }
                    });
                }
            }
        });
        allRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // When anybody may see footprints, the stranger row is hidden.
                    setPrivacyStrangerRelativeLayout.setVisibility(View.GONE);
                    friendsRadioButton.setChecked(false);
                    friendsAndFansRadioButton.setChecked(false);
                    User.footprintsPrivacy(getApplicationContext(), UserSelfInfoModel.FootprintsPrivacy.ANY_BODY, new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                        }

                        @Override
                        public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                            ToastUtil.shortToast(ErrorString.getErrorString(type, error));
                            loadData();
                        }
                    });
                }
            }
        });
        visitSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is sent directly, with no local copy. Errors are ignored, so the
                // switch keeps its new position even if the request fails.
                User.allowCheckoutFootprints(getApplicationContext(), isChecked, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {
                    }

                    @Override
                    public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                    }
                });
            }
        });
    }

    @Override
    void loadData() {
        User.selfInfo(getApplicationContext(), false, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel object) {
                // If listeners are already registered, checking a button here fires its listener,
                // which resends the same value and sets the stranger row's visibility.
                switch (object.getFootprintsPrivacy()) {
                    // NO_BODY clears all three buttons and leaves the stranger row's visibility as
                    // it was.
                    case NO_BODY:
                        friendsRadioButton.setChecked(false);
                        friendsAndFansRadioButton.setChecked(false);
                        allRadioButton.setChecked(false);
                        break;
                    case FRIENDS:
                        friendsRadioButton.setChecked(true);
                        friendsAndFansRadioButton.setChecked(false);
                        allRadioButton.setChecked(false);
                        break;
                    case FANS:
                        friendsRadioButton.setChecked(false);
                        friendsAndFansRadioButton.setChecked(true);
                        allRadioButton.setChecked(false);
                        break;
                    case ANY_BODY:
                        friendsRadioButton.setChecked(false);
                        friendsAndFansRadioButton.setChecked(false);
                        allRadioButton.setChecked(true);
                        break;
                }
                if (object.isAllowCheckOutFootprints()) {
                    visitSwitchCompat.setChecked(true);
                } else {
                    visitSwitchCompat.setChecked(false);
                }
            }

            // If the fetch fails, the controls keep whatever state they already had.
            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
            }
        });
    }

}
