package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Gen-B entry screen (BootActivity's target when nobody is logged in): a banned account that
 * never logged in by phone sees the ban notice here, and "phone login" opens the phone login form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOrRegisterTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    /** Nobody logged in before: the Account singleton keeps an earlier test's phone login in memory. */
    @Before
    public void forgetEarlierLogins() {
        Account.getInstance().clearLastLoginInfo(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheBanNoticeAndOpensPhoneLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOrRegisterActivity.class);
        intent.putExtra("blocked", true);
        LoginOrRegisterActivity activity = Robolectric.buildActivity(LoginOrRegisterActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String notice = ((TextView) dialog.findViewById(R.id.commonConfirmDialogMessageText)).getText().toString();
        assertTrue(notice, notice.startsWith("您的账号因违规操作被举报"));
        dialog.dismiss();

        activity.findViewById(R.id.loginByPhoneView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
