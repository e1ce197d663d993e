/*
 * Shows seven notification switches. Five of them mirror per-user push flags that are fetched from
 * and sent to the server through User; the other two, sound and vibration, read and write
 * User.pushSettings(). initViews binds the views and disables the five push switches, and loadData
 * fetches the account info, copies the five flags into fields, checks the matching switches and
 * only then enables them. Each push switch listener updates its own field and resends all five
 * fields in one User.pushPrivacy call, so these fields are the shared state every request is built
 * from. setListeners dereferences the views, so initViews must run before it.
 */
package cn.alveria.activity;

import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.CompoundButton;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.User;
import cn.alveria.library.model.UserSelfInfoModel;

/**
 * 功能: 设置-通知中心.
 */
public class SetNotificationActivity extends BaseToolBarActivity {

    /**
     * The first five switches are server-backed push flags and start disabled; sound and vibration
     * are backed by User.pushSettings() and can be used at once.
     */
    private SwitchCompat followMeSwitchCompat;
    private SwitchCompat commentSwitchCompat;
    private SwitchCompat praiseMeSwitchCompat;
    private SwitchCompat visitMeSwitchCompat;
    private SwitchCompat enterSiteMeSwitchCompat;
    private SwitchCompat soundMeSwitchCompat;
    private SwitchCompat vibrationMeSwitchCompat;

    /**
     * Local copies of the server flags. Every pushPrivacy request sends all five together, so a
     * stale value here would be written back to the server along with the flag that was toggled.
     */
    private boolean isFollowedMePushOn = false;
    private boolean isCommentedMePushOn = false;
    private boolean isLikedMePushOn = false;
    private boolean isVisitdMePushOn = false;
    /**
     * Until loadData's callback arrives these stay false, so the push switches stay disabled until
     * then.
     */
    private boolean isNewComerPushOn = false;

    @Override
    void initViews() {
        setContentView(R.layout.activity_set_notification);
        followMeSwitchCompat = (SwitchCompat) findViewById(R.id.followMeSwitchCompat);
        commentSwitchCompat = (SwitchCompat) findViewById(R.id.commentSwitchCompat);
        praiseMeSwitchCompat = (SwitchCompat) findViewById(R.id.praiseMeSwitchCompat);
        visitMeSwitchCompat = (SwitchCompat) findViewById(R.id.visitMeSwitchCompat);
        enterSiteMeSwitchCompat = (SwitchCompat) findViewById(R.id.enterSiteMeSwitchCompat);
        soundMeSwitchCompat = (SwitchCompat) findViewById(R.id.soundMeSwitchCompat);
        vibrationMeSwitchCompat = (SwitchCompat) findViewById(R.id.vibrationMeSwitchCompat);
        // Disabled so the user cannot toggle a flag before the real values arrive, since a toggle
        // would send the default false for the other four flags.
        followMeSwitchCompat.setEnabled(false);
        commentSwitchCompat.setEnabled(false);
        praiseMeSwitchCompat.setEnabled(false);
        visitMeSwitchCompat.setEnabled(false);
        enterSiteMeSwitchCompat.setEnabled(false);

    }

    @Override
    void setListeners() {
        // Checked state is synced before the sound and vibration listeners below are attached, so
        // this initial sync does not write the value it just read back to pushSettings.
        if (User.pushSettings().isSoundSwitchOn()) {
            soundMeSwitchCompat.setChecked(true);
        } else {
            soundMeSwitchCompat.setChecked(false);
        }
        if (User.pushSettings().isVibrateSwitchOn()) {
            vibrationMeSwitchCompat.setChecked(true);
        } else {
            vibrationMeSwitchCompat.setChecked(false);
        }
        followMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFollowedMePushOn = true;
                } else {
                    isFollowedMePushOn = false;
                }
                // Sends the full set, not just this flag. For example, with all five loaded as
                // true, turning this switch off sends (false, true, true, true, true). The result
                // is ignored, so the field and the switch keep the new value whether or not the
                // request succeeds.
                User.pushPrivacy(getApplicationContext(), isFollowedMePushOn, isCommentedMePushOn,
                        isLikedMePushOn, isVisitdMePushOn, isNewComerPushOn, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                            }

                            @Override
                            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                            }
                        });
            }
        });
        // Same pattern as the follow switch: only isCommentedMePushOn changes, and all five values
        // are sent.
        commentSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCommentedMePushOn = true;
                } else {
                    isCommentedMePushOn = false;
                }
                User.pushPrivacy(getApplicationContext(), isFollowedMePushOn, isCommentedMePushOn,
                        isLikedMePushOn, isVisitdMePushOn, isNewComerPushOn, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                            }

                            @Override
                            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                            }
                        });
            }
        });
        praiseMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isLikedMePushOn = true;
                } else {
                    isLikedMePushOn = false;
                }
                User.pushPrivacy(getApplicationContext(), isFollowedMePushOn, isCommentedMePushOn,
                        isLikedMePushOn, isVisitdMePushOn, isNewComerPushOn, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                            }

                            @Override
                            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                            }
                        });
            }
        });
        visitMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isVisitdMePushOn = true;
                } else {
                    isVisitdMePushOn = false;
                }
                User.pushPrivacy(getApplicationContext(), isFollowedMePushOn, isCommentedMePushOn,
                        isLikedMePushOn, isVisitdMePushOn, isNewComerPushOn, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                            }

                            @Override
                            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                            }
                        });
            }
        });
        // The enter-site switch drives isNewComerPushOn, which is the fifth flag in every
        // pushPrivacy call.
        enterSiteMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNewComerPushOn = true;
                } else {
                    isNewComerPushOn = false;
                }
                User.pushPrivacy(getApplicationContext(), isFollowedMePushOn, isCommentedMePushOn,
                        isLikedMePushOn, isVisitdMePushOn, isNewComerPushOn, new Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                            }

                            @Override
                            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {

                            }
                        });
            }
        });
        // Sound and vibration are stored only through User.pushSettings() and never go through
        // pushPrivacy.
        soundMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    User.pushSettings().setSoundSwitchOn(true);
                } else {
                    User.pushSettings().setSoundSwitchOn(false);
                }
            }
        });
        vibrationMeSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    User.pushSettings().setVibrateSwitchOn(true);
                } else {
                    User.pushSettings().setVibrateSwitchOn(false);
                }
            }
        });
    }

    @Override
    void loadData() {
        User.selfInfo(getApplicationContext(), false, new Callback<UserSelfInfoModel>() {
            @Override
            public void onCompleted(UserSelfInfoModel object) {
                // Fields are assigned before any setChecked below. setChecked fires a registered
                // listener when the state changes, and that listener's pushPrivacy call reads
                // these fields, so the call then sends the loaded values rather than the defaults.
                isFollowedMePushOn = object.isFollowedMePushOn();
                isCommentedMePushOn = object.isCommentedMePushOn();
                isLikedMePushOn = object.isLikedMePushOn();
                isVisitdMePushOn = object.isVisitdMePushOn();
                isNewComerPushOn = object.isNewComerPushOn();
                Log.e("isFollowedMePushOn", "" + isFollowedMePushOn);
                Log.e("isCommentedMePushOn", "" + isCommentedMePushOn);
                Log.e("isLikedMePushOn", "" + isLikedMePushOn);
                Log.e("isVisitdMePushOn", "" + isVisitdMePushOn);
                Log.e("isNewComerPushOn", "" + isNewComerPushOn);

                if (isFollowedMePushOn) {
                    followMeSwitchCompat.setChecked(true);
                } else {
                    followMeSwitchCompat.setChecked(false);
                }
                if (isCommentedMePushOn) {
                    commentSwitchCompat.setChecked(true);
                } else {
                    commentSwitchCompat.setChecked(false);
                }
                if (isLikedMePushOn) {
                    praiseMeSwitchCompat.setChecked(true);
                } else {
                    praiseMeSwitchCompat.setChecked(false);
                }
                if (isVisitdMePushOn) {
                    visitMeSwitchCompat.setChecked(true);
                } else {
                    visitMeSwitchCompat.setChecked(false);
                }
                if (isNewComerPushOn) {
                    enterSiteMeSwitchCompat.setChecked(true);
                } else {
                    enterSiteMeSwitchCompat.setChecked(false);
                }
                // Enabled last, once every switch already shows the loaded state.
                followMeSwitchCompat.setEnabled(true);
                commentSwitchCompat.setEnabled(true);
                praiseMeSwitchCompat.setEnabled(true);
                visitMeSwitchCompat.setEnabled(true);
                enterSiteMeSwitchCompat.setEnabled(true);
            }

            // On failure the fields keep their defaults of false, and the push switches stay
            // disabled.
            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
            }
        });
    }


}
