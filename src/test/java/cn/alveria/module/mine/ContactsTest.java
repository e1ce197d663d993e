package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.chat.P2PChatActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.widget.search.SearchBar;

import com.aspsine.irecyclerview.IRecyclerView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Follows and fans (/contact, from the mine tab's counts): the tab titles carry the signed-in
 * user's counts from the stand-in server, and the first tab lists the users followed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** 阿杰 (10002) follows 小林 (seed), Mia and a fourth user, 小周, who follows him back: the rows of these tests. */
    @BeforeClass
    public static void moreFollows() {
        JsonObject user = new JsonObject();
        user.addProperty("id", "10004");
        user.addProperty("name", "小周");
        user.addProperty("signature", "跑步中");
        api.store().insert("users", user);
        for (String[] pair : new String[][] {{"10002", "10003"}, {"10002", "10004"}, {"10004", "10002"}}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userSid", pair[0]);
            follow.addProperty("followUserSid", pair[1]);
            api.store().insert("follows", follow);
        }
    }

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
        for (int i = 0; i < 600 && !"粉丝 (2)".contentEquals(tabs.getTabAt(1).getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("关注 (1)", tabs.getTabAt(0).getText().toString());
        assertEquals("粉丝 (2)", tabs.getTabAt(1).getText().toString());

        // the first tab lists the one user followed
        IRecyclerView follows = (IRecyclerView) activity.findViewById(R.id.contactsView);
        for (int i = 0; i < 600 && follows.getIAdapter().getItemCount() == 0; i++) {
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

    /** Three follows on one screen, each a row: avatar | name over the signature | the follow button; a tap on a row opens the chat. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsSeveralFollowsOnOneScreen() throws Exception {
        ContactsActivity activity = open("10002", "Follow");

        for (String name : new String[] {"小林", "Mia", "小周"}) {
            assertTrue(name, Shown.waitFor(activity, name));
            View row = row(textIn(activity.getWindow().getDecorView(), name)); // the follows page's, not the fans page's beside it
            Rect shown = new Rect();
            assertTrue(name, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // the whole row on the screen
            View avatar = row.findViewById(R.id.userAvatar);
            View nameView = row.findViewById(R.id.commonFriendsListItemNameTextView);
            View signature = row.findViewById(R.id.commonView);
            View button = row.findViewById(R.id.commonFriendsListItemStatusButton);
            assertTrue(name, avatar.getWidth() > 0 && LaidOut.x(avatar) + avatar.getWidth() <= LaidOut.x(nameView));
            assertTrue(name, signature.getHeight() > 0 && LaidOut.y(nameView) + nameView.getHeight() <= LaidOut.y(signature) && LaidOut.x(signature) == LaidOut.x(nameView));
            assertTrue(name, button.isShown() && LaidOut.x(signature) + signature.getWidth() <= LaidOut.x(button) && LaidOut.x(button) + button.getWidth() <= row.getWidth());
        }
        assertTrue(Shown.waitFor(activity, "拍照中")); // Mia's signature

        Finger.tap(row(textIn(activity.getWindow().getDecorView(), "Mia")));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("USER_ID"));
    }

    /** A search of the friends shows its results over the follows, which stay hidden behind them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchResultsCoverTheFollows() throws Exception {
        ContactsActivity activity = open("10002", "Follow");
        assertTrue(Shown.waitFor(activity, "小林"));

        EditText input = ((SearchBar) activity.findViewById(R.id.searchBar)).getInputView();
        Finger.tap(input);
        input.setText("周"); // the friends whose name holds 周: 小周
        ViewGroup results = (ViewGroup) activity.findViewById(R.id.searchResultList);
        LaidOut.waitFor(() -> Shown.text(activity, "小周") != null && textIn(results, "小周") != null);
        View follows = activity.findViewById(R.id.container);

        // the results lie over the whole follows list, on a background that hides it
        assertEquals(View.GONE, activity.findViewById(R.id.titleTabLayout).getVisibility());
        assertTrue(results.isShown() && results.getParent() == follows.getParent());
        assertTrue(((ViewGroup) results.getParent()).indexOfChild(results) > ((ViewGroup) follows.getParent()).indexOfChild(follows));
        assertEquals(follows.getWidth(), results.getWidth());
        assertEquals(follows.getHeight(), results.getHeight());
        assertEquals(PixelFormat.OPAQUE, results.getBackground().getOpacity());

        Finger.tap(row(textIn(results, "小周")));
        assertEquals("10004", shadowOf(activity).getNextStartedActivity().getStringExtra("USER_ID"));
    }

    /** Signs in as the user and opens /contact on the tab, as the mine tab's counts do. */
    private static ContactsActivity open(String userId, String tab) throws Exception {
        SignedIn.session(api, userId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/contact").withParam("TAB", tab).start(host);
        return Robolectric.buildActivity(ContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text view inside the view whose text is this one, shown in the window, or null. */
    private static View textIn(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect()) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textIn(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
