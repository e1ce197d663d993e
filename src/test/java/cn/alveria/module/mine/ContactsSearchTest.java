package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
        ContactsActivity activity = open();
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

    /**
     * A finger on the search field shows 取消 beside it; typed text shows the clear picture, which
     * a finger on it empties; 取消 ends the search and the tabs come back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cancelAndClearShowAndTakeAFinger() throws Exception {
        ContactsActivity activity = open();
        EditText input = ((SearchBar) activity.findViewById(R.id.searchBar)).getInputView();
        View cancel = activity.findViewById(R.id.cancelView);
        ImageView clear = (ImageView) activity.findViewById(R.id.clearView);

        Finger.tap(input);
        TextView word = Shown.text(activity, "取消");
        assertTrue(word != null && word.getParent() == cancel);

        input.setText("阿杰");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clear.isShown() && clear.getDrawable() != null && clear.getWidth() > 0);
        Finger.tap(clear);
        assertEquals("", input.getText().toString());

        Finger.tap(cancel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titleTabLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchResultList).getVisibility());
    }

    /** The search field shows its word (搜索); a search that finds no one says so in a word, not a blank page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFieldAndAFruitlessSearchShowAWord() throws Exception {
        ContactsActivity activity = open();
        EditText input = ((SearchBar) activity.findViewById(R.id.searchBar)).getInputView();
        String hint = activity.getString(R.string.main_search);
        assertTrue(input.isShown() && hint.contentEquals(input.getHint())
                && input.getWidth() >= input.getPaint().measureText(hint) + input.getTotalPaddingLeft() + input.getTotalPaddingRight());

        Finger.tap(input);
        input.setText("无此人");
        waitFor(() -> Shown.text(activity, activity.getString(R.string.loading_user_empty)) != null);
        assertNotNull(Shown.text(activity, activity.getString(R.string.loading_user_empty)));
    }

    /** Signs in and opens /contact as the mine tab's 关注 count does (MineFragment). */
    private static ContactsActivity open() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/contact").withParam("TAB", "Follow").start(host);
        return Robolectric.buildActivity(ContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
