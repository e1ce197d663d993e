package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBar;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Typing a name into the friend picker (/selectFriend) narrows the signed-in user's friends from
 * the stand-in server to those of that name (10001's friends: 阿杰 of the seed and Mia, who
 * follows 10001 and is followed here); a name that matches nobody shows the no-result view.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendSearchTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void typingANameListsTheMatchingFriends() throws Exception {
        JsonObject follow = new JsonObject();
        follow.addProperty("userSid", "10001");
        follow.addProperty("followUserSid", "10003");
        api.store().insert("follows", follow);
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selectFriend").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectFriendActivity activity = Robolectric.buildActivity(SelectFriendActivity.class, intent).setup().get();
        View fragment = activity.getSupportFragmentManager().findFragmentById(R.id.selectContactFragment).getView();
        View list = fragment.findViewById(R.id.contactsListView);
        View noResult = fragment.findViewById(R.id.searchNoResultLayout);
        EditText input = ((SearchBar) fragment.findViewById(R.id.searchBar)).getInputView();
        RecyclerView rows = (RecyclerView) list;
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        input.requestFocus();
        input.setText("mia");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("Mia"));
        assertFalse(shown.contains("阿杰"));

        input.setText("无此人");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue("no word on the no-result cover", Shown.waitFor(activity, "没有找到相关用户"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
