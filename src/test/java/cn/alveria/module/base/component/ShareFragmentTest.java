package cn.alveria.module.base.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.user.action.UserProfileFragment;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.aspsine.irecyclerview.IRecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing through the headless action fragments (ShareFragment, here as a user's home page shares
 * the user): WeChat shares fail with a hint while no WeChat client is installed; a share to a Lian
 * friend asks for the friend, shows the card with the user's server name, and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aWeChatShareWithoutWeChatFails() throws Exception {
        UserProfileFragment share = openShareMenu();

        menu(share).onItemClick(null, null, null, 2); // WeChat friend
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the day's first start's toast ("登录脸脸", a view of its own) may come after it
        assertTrue(ShadowToast.showedToast("分享失败，请先安装微信客户端"));
    }

    @Test
    public void aShareToALianFriendSendsTheCard() throws Exception {
        UserProfileFragment share = openShareMenu();
        Activity page = share.getActivity();

        menu(share).onItemClick(null, null, null, 0); // Lian friend
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectChatFriendsActivity.class.getName(), pick.getComponent().getClassName());

        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("USER_ID", "10003"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View card = page.getWindow().getDecorView();
        assertEquals("阿杰的个人主页", ((TextView) card.findViewById(R.id.titleView)).getText().toString());

        card.findViewById(R.id.sendView).performClick();
        // the day's first start's toast ("登录脸脸", no text) may come after it: wait for this one
        waitFor(() -> ShadowToast.showedToast("分享成功"));
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    /** Signs in as 10001, opens 10002's home page and its "more" menu. */
    private static UserProfileFragment openShareMenu() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, started).setup().get();
        TextView name = (TextView) ((IRecyclerView) page.findViewById(R.id.contentRecyclerView))
                .getHeaderContainer().findViewById(R.id.userNameView);
        waitFor(() -> name.getText().length() > 0);

        shadowOf(page).clickMenuItem(R.id.user_home_action_more);
        shadowOf(Looper.getMainLooper()).idle();
        return (UserProfileFragment) page.getSupportFragmentManager().findFragmentByTag("UserActions");
    }

    /** The share menu the fragment showed. */
    private static ShareMenu menu(UserProfileFragment share) throws Exception {
        Field field = UserProfileFragment.class.getDeclaredField("shareDialog");
        field.setAccessible(true);
        return (ShareMenu) field.get(share);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
