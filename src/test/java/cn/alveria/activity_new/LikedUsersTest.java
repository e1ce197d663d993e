/*
 * Builds two Like parcels and hands them to LikedUsersActivity under "liked_users" while logged in
 * as user 10001 against the stub API server. It then reads the rows of the ListFragment in the
 * content container, waits until the second row's gender icon has appeared, and taps that row to
 * check the profile intent. The Like objects carry only an id and a name, so the icon depends on
 * work the activity does after it starts.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.UserInfoActivity;
import cn.alveria.entities.Like;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "赞过的人" of a photo (ImgDetailActivity's "more liked", the photo's likes under "liked_users"):
 * one row per liker, with the gender the server knows; a tap opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class LikedUsersTest {

    /**
     * One stub server, seeded once from start.json, serves every test in the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheLikersAndOpensAProfile() throws Exception {
        // The token comes from the stub server for the stored user 10001 and is put on the
        // SessionID singleton, so the activity's requests are made as that user.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        ArrayList<Like> likes = new ArrayList<>();
        // Each pair is an id and a name; no gender is put into the Like itself.
        for (String[] l : new String[][]{{"10002", "阿杰"}, {"10003", "Mia"}}) {
            Like like = new Like();
            like.setId(l[0]);
            like.setName(l[1]);
            likes.add(like);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikedUsersActivity.class);
        intent.putParcelableArrayListExtra("liked_users", likes);
        LikedUsersActivity activity = Robolectric.buildActivity(LikedUsersActivity.class, intent).setup().get();
        // The list belongs to a ListFragment that sits in android.R.id.content, so it is looked up
        // by container id and not by tag.
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
        assertEquals(2, list.getAdapter().getCount());

        View mia = list.getAdapter().getView(1, null, list);
        assertEquals("Mia", ((TextView) mia.findViewById(R.id.name)).getText().toString());
        TextView age = (TextView) mia.findViewById(R.id.age);
        // Polls at most 1500 times with a 20 ms sleep, about 30 s, and idles the main looper on
        // each pass, until the age view gets a drawable in slot 2, the right-hand slot of
        // getCompoundDrawables.
        for (int i = 0; i < 1500 && age.getCompoundDrawables()[2] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getCreatedFromResId names the resource the drawable was built from, so the female icon
        // is checked by id rather than by pixels.
        assertEquals(R.drawable.ic_listitem_female, shadowOf(age.getCompoundDrawables()[2]).getCreatedFromResId());

        // Position and id 1 pick the second row, Mia, whose id 10003 must come back as "friendid".
        list.performItemClick(mia, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra("friendid"));
    }
}
