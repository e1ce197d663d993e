/*
 * Opens /userHome for 10002 from a bare host activity through the router and checks the header, a
 * footprint row, the chat control and the two count words. Each test signs in as 10001 first,
 * either with SignedIn.session or by opening a server session and saving the account through
 * SessionRepositoryImpl. It then waits, by looper idling or LaidOut.waitFor, for the replies to
 * reach the views. countsShowTheirWords and footprintShop are package-visible so SelfHomePageTest
 * can run the same checks on the user's own page.
 */
package cn.alveria.module.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.chat.P2PChatActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Another user's home page (/userHome with USER_ID, as a post or the black list opens it): the
 * header shows his name and signature from the stand-in server; its chat control opens the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {
    /**
     * A class rule, so all tests share one store.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void headerShowsTheUser() throws Exception {
        // Opens a session for 10001 on the server and saves that account and token locally, so the
        // page's requests are made as 10001.
        String token = api.server().openSession(api.store().get("users", "10001"));
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class, started).setup().get();

        // the header sits in the list's header container
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.contentRecyclerView);
        TextView name = (TextView) list.getHeaderContainer().findViewById(R.id.userNameView);
        // At most 600 rounds of 50 ms, about 30 s, until the header name is filled.
        for (int i = 0; i < 600 && name.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The header shows 10002's name as the seed holds it.
        assertEquals("阿杰", name.getText().toString());
        // The name must be on screen too, not only set in the view.
        assertTrue(Shown.waitFor(activity, "阿杰"));
    }

    @Test
    public void footprintShowsTheShopName() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // his check-in's row, below the header, names the shop at a size a user can read
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.contentRecyclerView);
        // The seed's check-in for 10002 is at 街角咖啡; footprintShop waits until that row is laid
        // out.
        TextView shop = footprintShop(list, "街角咖啡");
        // Null means no laid-out row named the shop.
        assertTrue(shop != null && shop.isShown() && shop.getWidth() > 0 && shop.getHeight() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void chatOpensTheChatWithTheUser() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // the chat control shows its word; the older generation's bar (关注, 聊天) is not shown here
        assertTrue(Shown.waitFor(activity, "聊天"));
        View chat = activity.findViewById(R.id.chatView);
        // The word sits directly inside the chatView control, so a tap on the control is the tap
        // on the chat.
        assertEquals(chat, Shown.text(activity, "聊天").getParent());
        // The older send-message bar stays hidden on this page.
        assertFalse(activity.findViewById(R.id.userHomePageSendMessageLayout).isShown());

        Finger.tap(chat);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The tap starts P2PChatActivity with the viewed user's id under USER_ID.
        assertEquals(P2PChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("10002", started.getStringExtra("USER_ID"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void countsShowTheirWords() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The same check SelfHomePageTest runs on the user's own page.
        countsShowTheirWords((IRecyclerView) activity.findViewById(R.id.contentRecyclerView));
    }

    /** Once the header holds the counts, each stands shown with its word (关注, 粉丝) beside it in the same parent. */
    static void countsShowTheirWords(IRecyclerView list) throws InterruptedException {
        // An empty fans count means the header has not loaded yet, so the checks wait for it.
        TextView fans = (TextView) list.getHeaderContainer().findViewById(R.id.fansCountView);
        LaidOut.waitFor(() -> fans.getText().length() > 0);
        // counts and words pair up by index: follows with 关注, fans with 粉丝.
        int[] counts = {R.id.followsCountView, R.id.fansCountView};
        String[] words = {"关注", "粉丝"};
        for (int i = 0; i < counts.length; i++) {
            TextView count = (TextView) list.getHeaderContainer().findViewById(counts[i]);
            // Each count must be shown with a size and a value.
            assertTrue(words[i], count.isShown() && count.getWidth() > 0 && count.getHeight() > 0 && count.getText().length() > 0);
            ViewGroup parent = (ViewGroup) count.getParent();
            boolean worded = false;
            for (int j = 0; j < parent.getChildCount(); j++) {
                View word = parent.getChildAt(j);
                // Any sibling in the count's parent that is a shown, sized TextView reading the
                // word satisfies the check; the first match is enough.
                worded |= word instanceof TextView && words[i].contentEquals(((TextView) word).getText())
                        && word.isShown() && word.getWidth() > 0 && word.getHeight() > 0;
            }
            assertTrue(words[i], worded);
        }
    }

    /** The shop name of the footprint row that names the shop, once it is laid out, or null. */
    static TextView footprintShop(IRecyclerView list, String name) throws InterruptedException {
        // Waits until some laid-out row holds the name, so the scan below has rows to find.
        LaidOut.waitFor(() -> LaidOut.rows(list, TextView.class, name) > 0);
        TextView shop = null;
        // The loop stops at the first matching row, and LaidOut.row gives null for positions that
        // are not laid out, which are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount() && shop == null; i++) {
            View row = LaidOut.row(list, i);
            if (row != null && LaidOut.holds(row, TextView.class, name)) {
                // The name is taken from the row's shopName view, which may differ from the view
                // that matched the text.
                shop = (TextView) row.findViewById(R.id.shopName);
            }
        }
        // Null when no laid-out row holds the name.
        return shop;
    }
}
