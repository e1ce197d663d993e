package cn.alveria.module.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The follow button of another user's page (/userHome): Mia (10003) opens 阿杰's page (10002),
 * neither follows the other, so it reads 关注; a tap adds her follow row on the stand-in server and
 * the button reads 已关注; a second tap removes the row.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFollowTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theFollowButtonFollowsAndUnfollows() throws Exception {
        SignedIn.session(api, "10003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userHome").put("USER_ID", "10002").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, started).setup().get();
        TextView relation = (TextView) page.findViewById(R.id.relationTextView);
        waitFor(() -> "关注".contentEquals(relation.getText()));
        assertEquals("关注", relation.getText().toString());

        page.findViewById(R.id.relationLayout).performClick();
        waitFor(() -> follow() != null && "已关注".contentEquals(relation.getText()));
        assertNotNull(follow());
        assertEquals("已关注", relation.getText().toString());

        page.findViewById(R.id.relationLayout).performClick();
        waitFor(() -> follow() == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(follow());
        assertNull(api.store().find("blacklists", "userSid", "10003"));
    }

    /** Mia's follow row of 阿杰 on the stand-in server. */
    private static JsonObject follow() {
        for (JsonObject row : api.store().where("follows", "userSid", "10003")) {
            if ("10002".equals(row.get("followUserSid").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
