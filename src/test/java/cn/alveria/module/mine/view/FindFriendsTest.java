package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
}
