package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBar;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Typing a name into the search field of /contact lists the signed-in user's friends of that name
 * from the stand-in server (seed: 10001 and 阿杰 follow each other); a name that matches nobody
 * lists none and shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSearchTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void typingANameListsTheMatchingFriends() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/contact").withParam("TAB", "Follow").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, started).setup().get();
        EditText input = ((SearchBar) activity.findViewById(R.id.searchBar)).getInputView();
        View results = activity.findViewById(R.id.searchResultList);
        View empty = activity.findViewById(R.id.emptyView);

        input.requestFocus();
        input.setText("阿杰");
        waitFor(() -> Shown.texts(results).contains("阿杰"));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(Shown.texts(results).contains("阿杰"));

        input.setText("无此人");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(Shown.texts(results).contains("阿杰"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
