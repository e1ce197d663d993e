package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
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
import org.robolectric.annotation.GraphicsMode;

/**
 * Typing a name into the friend picker (/selectFriend) narrows the signed-in user's friends from
 * the stand-in server to those of that name (10001's friends: 阿杰 of the seed, Mia, who follows
 * 10001 and is followed here, and eight more, enough rows to fill the list); the empty field shows
 * 搜索 with the list right under its bar (no second, blank field between), and a name that matches
 * nobody shows the no-result cover; a finger on the cover picks none of the rows kept under it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectFriendSearchTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typingANameListsTheMatchingFriends() throws Exception {
        JsonObject follow = new JsonObject();
        follow.addProperty("userSid", "10001");
        follow.addProperty("followUserSid", "10003");
        api.store().insert("follows", follow);
        for (int id = 10004; id <= 10011; id++) {
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(id));
            user.addProperty("name", "好友" + id);
            api.store().insert("users", user);
            for (String[] pair : new String[][] {{"10001", String.valueOf(id)}, {String.valueOf(id), "10001"}}) {
                JsonObject mutual = new JsonObject();
                mutual.addProperty("userSid", pair[0]);
                mutual.addProperty("followUserSid", pair[1]);
                api.store().insert("follows", mutual);
            }
        }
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
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        String hint = activity.getString(R.string.main_search);
        assertTrue("the empty field shows no 搜索 inside the window", input.isShown() && input.getText().length() == 0
                && hint.equals(String.valueOf(input.getHint())) && input.getGlobalVisibleRect(new Rect())
                && input.getWidth() >= input.getPaint().measureText(hint) + input.getTotalPaddingLeft() + input.getTotalPaddingRight());
        View bar = fragment.findViewById(R.id.searchBar);
        assertEquals("a blank field lies between the 搜索 bar and the list", LaidOut.y(bar) + bar.getHeight(), LaidOut.y(list));

        Finger.tap(input);
        input.setText("无此人");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue("no word on the no-result cover", Shown.waitFor(activity, "没有找到相关用户"));
        Finger.tap(Shown.text(activity, "没有找到相关用户"));
        Replies.waitForAll();
        assertTrue("a finger on the cover picked a hidden friend", !activity.isFinishing() && shadowOf(activity).getResultIntent() == null);

        input.setText("mia");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("Mia"));
        assertFalse(shown.contains("阿杰"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
