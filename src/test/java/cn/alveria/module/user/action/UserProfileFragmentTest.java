/*
 * Opens another user's home page as 10001, opens the 更多 menu and picks the blacklist item straight
 * through the share dialog's item listener. It then confirms the dialog and waits until the
 * ApiServerRule store holds a blacklists row for 10002 owned by 10001. The page's header name
 * being filled shows the profile loaded before the menu is used.
 */
package cn.alveria.module.user.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.aspsine.irecyclerview.IRecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user actions of another user's home page (UserProfileFragment, attached headless by the
 * page's "more" menu): blacklisting him from the menu, once confirmed, puts him on my black list
 * on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {
    /**
     * A class rule, so the store is shared by the whole class.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void blacklistingFromTheMoreMenuReachesTheServer() throws Exception {
        // Signed in before the page starts, so the page's requests carry this user.
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, started).setup().get();
        TextView name = (TextView) ((IRecyclerView) page.findViewById(R.id.contentRecyclerView))
                .getHeaderContainer().findViewById(R.id.userNameView);
        // Waiting for a non-empty name shows the profile reply has reached the header.
        waitFor(() -> name.getText().length() > 0);

        // The menu click attaches UserProfileFragment under the tag UserActions; the idle lets the
        // addition run.
        shadowOf(page).clickMenuItem(R.id.user_home_action_more);
        shadowOf(Looper.getMainLooper()).idle();
        UserProfileFragment actions = (UserProfileFragment) page.getSupportFragmentManager().findFragmentByTag("UserActions");
        // The fragment has built its item dialog by now.
        assertNotNull(actions.shareDialog);

        // the seventh item of another user's menu: pull black
        actions.shareDialog.onItemClick(null, null, null, 5);
        // A second of looper time lets the confirmation dialog appear, so getLatestDialog returns
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The message identifies the dialog as the blacklist confirmation and not some other one.
        assertEquals("加入黑名单", ((TextView) confirm.findViewById(R.id.commonCenterDialogMessageText)).getText().toString());
        confirm.findViewById(R.id.commonCenterDialogRightText).performClick();
        // The row appears only after the request reaches the server, so the test polls for it.
        waitFor(() -> api.store().find("blacklists", "blackUserSid", "10002") != null);

        // The row's owner is the signed-in user.
        assertEquals("10001", api.store().find("blacklists", "blackUserSid", "10002").get("userSid").getAsString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 s; on timeout it just returns and the next
        // assertion fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
