/*
 * Checks the contact list fragment of the friend picker that the router opens at /selectFriend. A
 * BeforeClass step adds user 10004 and follow records, so that 10002 has three mutual friends
 * while 10001 keeps its one from the seed. Both tests sign a user in, route from a plain caller
 * activity, and build SelectFriendActivity from the intent that the caller started. The first test
 * checks 10001's single row. The second checks each row's layout on a 360x640 dp screen, and that
 * a tap finishes the picker with result 1112 and the friend's USER_ID.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The contact list fragment of the friend picker (route /selectFriend): it lists the signed-in
 * user's friends from the stand-in server (seed: 10001 and 10002 follow each other).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactTest {
    /**
     * A ClassRule, so the store inserts made in moreFriends stay in place for both tests.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** 阿杰 (10002) has two more friends: Mia and a fourth user, 小周 (each follows the other). */
    @BeforeClass
    public static void moreFriends() {
        // The new user needs only an id and a name to appear as a row.
        JsonObject user = new JsonObject();
        user.addProperty("id", "10004");
        user.addProperty("name", "小周");
        api.store().insert("users", user);
        // Each pair is follower then followed. A friend needs both directions, so these four
        // records make 10003 and 10004 mutual friends of 10002; with 10001 from the seed, that
        // gives 10002 three friends.
        for (String[] pair : new String[][] {{"10002", "10003"}, {"10003", "10002"}, {"10002", "10004"}, {"10004", "10002"}}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userSid", pair[0]);
            follow.addProperty("followUserSid", pair[1]);
            api.store().insert("follows", follow);
        }
    }

    @Test
    public void listsTheFriendsOfTheSignedInUser() throws Exception {
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectFriend").open(caller);
        // Taking the intent the router started keeps the extras that the router put on it.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        // The list lives inside the fragment's view, so it is looked up there, not on the
        // activity.
        SelectContactFragment fragment = (SelectContactFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.selectContactFragment);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.contactsListView);
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() == 0; i++) { // 30 s: a loaded machine is slow
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // None of the added follows involve 10001, so its only friend is still 10002: one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "阿杰"));
        // the row wraps its content instead of running past the list's end
        assertTrue(list.getChildAt(0).getHeight() < list.getHeight());
    }

    /** Three friends on one screen, each a row: avatar | name over the signature; a tap on a row picks that friend. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsSeveralFriendsOnOneScreen() throws Exception {
        // 10002 is signed in because it is the user given three friends above.
        SignedIn.stored(api, "10002");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectFriend").open(caller);
        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        for (String name : new String[] {"小林", "Mia", "小周"}) {
            assertTrue(name, Shown.waitFor(activity, name));
            View row = Shown.text(activity, name);
            // Climbs from the name's text view to the RecyclerView's direct child, which is the
            // whole row.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            Rect shown = new Rect();
            assertTrue(name, row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight()); // the whole row on the screen
            View avatar = row.findViewById(R.id.userAvatar);
            View nameView = row.findViewById(R.id.commonFriendsListItemNameTextView);
            View signature = row.findViewById(R.id.commonView);
            // The avatar has width and ends at or before the name's left edge, so the two never
            // overlap.
            assertTrue(name, avatar.getWidth() > 0 && LaidOut.x(avatar) + avatar.getWidth() <= LaidOut.x(nameView));
            // The name ends above the signature, and both start at the same x.
            assertTrue(name, LaidOut.y(nameView) + nameView.getHeight() <= LaidOut.y(signature) && LaidOut.x(signature) == LaidOut.x(nameView));
        }
        assertTrue(Shown.waitFor(activity, "拍照中")); // Mia's signature

        Finger.tap(Shown.text(activity, "Mia"));
        assertTrue(activity.isFinishing());
        assertEquals(1112, shadowOf(activity).getResultCode());
        // 10003 is Mia's id, so the result names the friend whose row was tapped.
        assertEquals("10003", shadowOf(activity).getResultIntent().getStringExtra("USER_ID"));
    }
}
