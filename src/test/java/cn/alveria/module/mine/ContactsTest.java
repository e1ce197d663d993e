package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Follows and fans (/contact, from the mine tab's counts): the tab titles carry the signed-in
 * user's counts from the stand-in server, and the first tab lists the users followed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void tabsShowFollowAndFanCounts() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        // as MineFragment.openFollows opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/contact").withParam("TAB", "Follow").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, started).setup().get();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.titleTabLayout);
        for (int i = 0; i < 100 && !"粉丝 (2)".contentEquals(tabs.getTabAt(1).getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("关注 (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("粉丝 (2)", tabs.getTabAt(1).getText().toString());

        // the first tab lists the one user followed
        IRecyclerView follows = (IRecyclerView) activity.findViewById(R.id.contactsView);
        for (int i = 0; i < 100 && follows.getIAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, follows.getIAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "阿杰"));
    }

    @Test
    public void fansTabShowsBothFansOnTheScreen() throws Exception {
        SignedIn.session(api, "10001");

        // as MineFragment.openFans opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/contact").withParam("TAB", "Fan").start(host);
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the rows wrap their content, so the second fan is not pushed below the list
        assertTrue(Shown.waitFor(activity, "Mia"));
        assertTrue(Shown.waitFor(activity, "阿杰"));
    }
}
