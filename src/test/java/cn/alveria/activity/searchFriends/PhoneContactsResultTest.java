/*
 * Seeds three address-book rows for user 10001, opens a session for that user, and opens
 * PhoneContactsResultActivity, which loads the server's matches into a ListView. Each row is built
 * through the adapter and read: a user to follow, a number to invite, and a user already followed.
 * A click on the first row flips its button and the follow must reach the store. Then the empty
 * search field is measured, and typing a number must narrow the list to one row.
 */
package cn.alveria.activity.searchFriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Address-book friends (GetPhoneContacts' "查看通讯录" after the upload): the numbers the server
 * matched, as people to follow, people to invite and friends; a tap on "follow" follows at once;
 * the search field, empty, says 搜索 across the window, and what is typed there narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsResultTest {

    /**
     * The seed holds the users the numbers below match; rows inserted here stay in this class's
     * store.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listsTheMatchedContactsAndFollowsOne() throws Exception {
        // The first number has spaces, yet it still comes back as a matched, followed user at
        // position 2.
        for (String[] c : new String[][]{{"阿杰", "138 0000 0002"}, {"Mia", "13800000003"}, {"老王", "13911112222"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("userSid", "10001");
            row.addProperty("name", c[0]);
            row.addProperty("number", c[1]);
            api.store().insert("addressBooks", row);
        }
        // openSession returns a session id for the seeded user 10001; setting it with SelfInfo's
        // id and phone makes the activity act as that user.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        SelfInfo.getInstance().setPhone("13800000001");
        PhoneContactsResultActivity activity = Robolectric.buildActivity(PhoneContactsResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneContactsResultActivity.class)).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        // Three rows, one per seeded contact, means the server's reply was applied.
        waitFor(() -> lv.getAdapter().getCount() == 3);

        // The list's order, Mia, the plain number, then 阿杰, comes from the activity and server,
        // not from the insertion order above.
        assertEquals("Mia", label(lv, 0, R.id.dface_name));
        assertEquals("+  关注", label(lv, 0, R.id.tvOperButton));
        assertEquals("13911112222", label(lv, 1, R.id.item_number));
        assertEquals("+  邀请", label(lv, 1, R.id.tvOperButton));
        assertEquals("阿杰", label(lv, 2, R.id.dface_name));
        assertEquals("已关注", label(lv, 2, R.id.tvOperButton));

        View mia = lv.getAdapter().getView(0, null, lv);
        // The button text is read from the same view that was clicked, so it changes at once,
        // before the server has stored the follow.
        lv.performItemClick(mia, 0, lv.getAdapter().getItemId(0));
        assertEquals("-取消", ((TextView) mia.findViewById(R.id.tvOperButton)).getText().toString());
        // The follow reaches the store only after the request completes, so the test polls it.
        waitFor(() -> followsMia());
        assertTrue(followsMia());

        EditText search = (EditText) activity.findViewById(R.id.searchEdit);
        String hint = activity.getString(R.string.main_search);
        // Passes only when the field is shown, empty, carries the main_search hint, is partly on
        // screen, and is at least as wide as the hint's text plus both paddings, so the hint is
        // not cut.
        assertTrue("the empty field shows no 搜索 inside the window", search.isShown() && search.getText().length() == 0
                && hint.equals(String.valueOf(search.getHint())) && search.getGlobalVisibleRect(new Rect())
                && search.getWidth() >= search.getPaint().measureText(hint) + search.getTotalPaddingLeft() + search.getTotalPaddingRight());
        // Passes only when the field is exactly as wide as the window's decor view; the message is
        // what is reported otherwise.
        assertEquals("the field is a narrow box, not the window's width", activity.getWindow().getDecorView().getWidth(), search.getWidth());
        Finger.tap(search);
        // Of the three numbers, only 13911112222 contains 1391, so one row must remain.
        search.setText("1391");
        // The filter result reaches the adapter later on the main thread, hence the wait.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("13911112222", label(lv, 0, R.id.item_number));
    }

    private static boolean followsMia() {
        // True once any follow of user 10001 points at 10003, the user of the Mia row.
        return api.store().where("follows", "userSid", "10001").stream().anyMatch(f -> "10003".equals(f.get("followUserSid").getAsString()));
    }

    private static String label(ListView lv, int position, int id) {
        // Builds a fresh row view for the position and reads one TextView from it.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Lets the HTTP replies and the filter reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms, about 30 s at most; it returns quietly on timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
