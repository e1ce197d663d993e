package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Find friends (/findFriends) recommends the users the signed-in user does not follow yet, from
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void recommendsUsersNotFollowedYet() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        // as the contacts screen opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommendFriendList);
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "Mia"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withNobodyToRecommendSaysSo() throws Exception {
        // Mia (10003) follows 10001 in the seed and 阿杰 here: nobody is left to recommend
        JsonObject follow = new JsonObject();
        follow.addProperty("userSid", "10003");
        follow.addProperty("followUserSid", "10002");
        api.store().insert("follows", follow);
        SignedIn.session(api, "10003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").start(host);
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertTrue("no word on the empty cover", Shown.waitFor(activity, "暂时没有用户"));
    }

    /**
     * Opened as /contact's find-friends opens it, the search box stands in the app bar and the
     * search list lies right under it: no blank strip with no word (an unused older search bar's
     * lone ☰) lies between them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theListLiesRightUnderTheSearchBox() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/findFriends").putParam("SHOW_SEARCH", true).start(host);
        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View box = activity.findViewById(R.id.searchBox);
        View list = activity.findViewById(R.id.searchFriendsList);
        LaidOut.waitFor(() -> box.getHeight() > 0 && list.getHeight() > 0);
        assertTrue("the search box does not show", box.isShown() && box.getHeight() > 0);
        assertTrue("the search list does not show", list.isShown() && list.getHeight() > 0);
        assertNull("a strip with a lone \u2630 shows", Shown.text(activity, "\u2630"));
        assertEquals("px between the search box's foot and the search list's top",
                LaidOut.y(box) + box.getHeight(), LaidOut.y(list));
    }
}
