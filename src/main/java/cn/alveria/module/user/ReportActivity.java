/*
 * Screen for reporting another user, whose id arrives as the router parameter USER_ID.
 * initLayout() binds six reason radio buttons, an anonymity switch and a submit button, and
 * initData() then wires them, so it must run after initLayout(). Checking a reason stores its
 * string resource text in selectedReason and unchecks the other five, and the switch mirrors into
 * anonymous. Submit either calls submitReport() at once or, with anonymous set, goes through a
 * confirm dialog first. submitReport() sends userId, the reason and the flag through the injected
 * UserRepository; on success with anonymous set it also calls the injected presenter, sets result
 * 9991 and finishes.
 */
package cn.alveria.module.user;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.widget.dialog.CenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class ReportActivity extends AppBaseActivity {
    /**
     * Null until a reason is checked, and submitReport() refuses to send while it is null. It is
     * only overwritten when a button becomes checked, so unchecking a button leaves the last
     * reason in place.
     */
    private String selectedReason = null;
    /**
     * Starts true, so pressing submit without touching the switch takes the confirm-dialog path;
     * only the switch listener changes it afterwards.
     */
    private boolean anonymous = true;
    private Button submitButton;
    private SwitchCompat anonymousSwitch;
    private RadioButton reason01Radio;
    private RadioButton reason02Radio;
    private RadioButton reason03Radio;
    private RadioButton reason04Radio;
    private RadioButton reason05Radio;
    private RadioButton reason06Radio;
    private String userId;
    /**
     * Created on the first dialog request and reused for every later one.
     */
    private CenterDialog confirmDialog;
    /**
     * This field and presenter are filled through ReportActivityMembersInjector, not by this
     * class. submitReport() and markUserReported() use them without a null check, so injection
     * must happen before any submit.
     */
    UserRepository userRepository;
    PrivateChatPresenter presenter;

    @Override
    protected void initLayout() {
        setContentView(AppResources.LayoutRes.activity_report);
        reason01Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason01);
        reason02Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason02);
        reason03Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason03);
        reason04Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason04);
        reason05Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason05);
        reason06Radio = (RadioButton) findViewById(AppResources.IdRes.radioButton_reason06);
        anonymousSwitch = (SwitchCompat) findViewById(AppResources.IdRes.switchCompat_Report);
        submitButton = (Button) findViewById(AppResources.IdRes.button_report);
        // Falls back to an empty string when the router supplies no USER_ID, and that empty id is
        // then sent as is.
        userId = Router.getInstance().paramsOf(this).getString("USER_ID", "");
    }

    @Override
    protected void initData() {
        // The buttons are not grouped, so each listener clears the other five itself. Unchecking a
        // button fires its listener with b false, which does nothing, so the calls never loop.
        // Example: with reason02 checked, checking reason04 sets selectedReason to reason04's text
        // and unchecks reason02.
        reason01Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason01);
                                reason02Radio.setChecked(false);
                                reason03Radio.setChecked(false);
                                reason04Radio.setChecked(false);
                                reason05Radio.setChecked(false);
                                reason06Radio.setChecked(false);
                            }
                        });
        reason02Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason02);
                                reason01Radio.setChecked(false);
                                reason03Radio.setChecked(false);
                                reason04Radio.setChecked(false);
                                reason05Radio.setChecked(false);
                                reason06Radio.setChecked(false);
                            }
                        });
        reason03Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason03);
                                reason01Radio.setChecked(false);
                                reason02Radio.setChecked(false);
                                reason04Radio.setChecked(false);
                                reason05Radio.setChecked(false);
                                reason06Radio.setChecked(false);
                            }
                        });
        reason04Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason04);
                                reason01Radio.setChecked(false);
                                reason02Radio.setChecked(false);
                                reason03Radio.setChecked(false);
                                reason05Radio.setChecked(false);
                                reason06Radio.setChecked(false);
                            }
                        });
        // Same pattern as above; the order in which the other buttons are cleared makes no
        // difference.
        reason05Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason05);
                                reason01Radio.setChecked(false);
                                reason02Radio.setChecked(false);
                                reason04Radio.setChecked(false);
                                reason03Radio.setChecked(false);
                                reason06Radio.setChecked(false);
                            }
                        });
        reason06Radio
                .setOnCheckedChangeListener(
                        (compoundButton, b) -> {
                            if (b) {
                                selectedReason = getResources().getString(AppResources.StringRes.reason06);
                                reason01Radio.setChecked(false);
                                reason02Radio.setChecked(false);
                                reason04Radio.setChecked(false);
                                reason05Radio.setChecked(false);
                                reason03Radio.setChecked(false);
                            }
                        });
        // Keeps anonymous equal to the switch's checked state after each change the user makes.
        anonymousSwitch.setOnCheckedChangeListener((compoundButton, b) -> anonymous = b);
        submitButton.setOnClickListener(
                view -> {
                    // With anonymous set, the report waits for the dialog's confirm button;
                    // otherwise it is sent at once.
                    if (anonymous) {
                        showBlacklistConfirmDialog();
                    } else {
                        submitReport();
                    }
                });
    }

    @Override
    protected void initListeners() {}

    /**
     * The texts and both click listeners are set again on every call, before show(). Cancel only
     * dismisses, while confirm dismisses and then calls submitReport(), which still checks that a
     * reason was chosen.
     */
    private void showBlacklistConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createCenterDialog(this);
        }
        confirmDialog.setMessage("加入黑名单");
        confirmDialog.setContent("你们将自动解除关注关系，TA不能再关注你或给你发评论、点赞，且不能查看你的足迹");
        confirmDialog.setLeftText("取消");
        confirmDialog.setLeftClickListener(
                view -> {
                    confirmDialog.dismiss();
                });
        confirmDialog.setRightText("确定");
        confirmDialog.setRightClickListener(
                view -> {
                    confirmDialog.dismiss();
                    submitReport();
                });
        confirmDialog.show();
    }

    /**
     * Without a reason nothing is sent and a prompt toast is shown instead. Both callbacks first
     * check anonymousSwitch and do nothing when it is null.
     */
    private void submitReport() {
        if (selectedReason != null) {
            userRepository.reportUser(
                    getApplicationContext(),
                    userId,
                    selectedReason,
                    anonymous,
                    new Callback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            if (anonymousSwitch == null) {
                                return;
                            }
                            // Reads the anonymous field as it is when the callback runs, not the
                            // value that was sent with the request.
                            if (anonymous) {
                                markUserReported();
                                // result code handed back when the user was also blacklisted
                                setResult(9991);
                            }
                            // Shown on every success, anonymous or not, and finish() then closes
                            // the screen; on error the screen stays open so the user can submit
                            // again.
                            Toast.makeText(getApplication(), "举报成功,我们将会尽快处理", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (anonymousSwitch == null) {
                                return;
                            }
                            Toast.makeText(getApplication(), "举报失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getApplication(), "请选择举报理由", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the reported user's id to the presenter's deleteMessage(); it is called only after a
     * successful report with anonymous set.
     */
    private void markUserReported() {
        presenter.deleteMessage(userId);
    }
}
