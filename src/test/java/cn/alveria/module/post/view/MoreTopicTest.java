package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.widget.search.SearchBox;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choosing a topic for a new post (route /topicSelect, SHOP_ID as the post editor sends it): the
 * shop's topics come from the stand-in server, a word searched from the keyboard lists the topics
 * that hold it; a tap returns the topic's title (result 9995).
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTopicTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTappedTopicGoesBackToThePostEditor() throws Exception {
        MoreTopicActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.topicListRecyclerview);
        // until the reply, the list holds one row saying that there is no topic
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = list.getAdapter();
        @SuppressWarnings("unchecked")
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("一碗好面", ((TextView) row.itemView.findViewById(R.id.topictitletextview)).getText().toString());

        // a word typed into the search box and sent with the keyboard's action key lists the row
        // offering the word itself and the topics whose title holds it, from the server
        EditText field = ((SearchBox) activity.findViewById(R.id.searchEtInput)).getInputView();
        searchFromTheKeyboard(field, "周末");
        assertTrue(Shown.waitFor(activity, "周末去哪儿"));
        assertEquals(2, list.getAdapter().getItemCount());

        Finger.tap(Shown.text(activity, "周末去哪儿"));

        assertTrue(activity.isFinishing());
        assertEquals(9995, shadowOf(activity).getResultCode());
        assertEquals("周末去哪儿", shadowOf(activity).getResultIntent().getStringExtra("title"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSearchOfMarkersOnlyListsTheShopTopicsAgain() throws Exception {
        MoreTopicActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.topicListRecyclerview);
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        EditText field = ((SearchBox) activity.findViewById(R.id.searchEtInput)).getInputView();
        searchFromTheKeyboard(field, "周末");
        assertTrue(Shown.waitFor(activity, "周末去哪儿"));

        // "#" is only the topic marker: searching it alone leaves no word, so the shop's topics
        // come back without the row offering a word
        field.setText("");
        searchFromTheKeyboard(field, "##");
        assertTrue(Shown.waitFor(activity, "一碗好面"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The topic choice as the post editor opens it, for shop 20002. */
    private static MoreTopicActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/topicSelect").put("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MoreTopicActivity.class, intent).setup().get();
    }

    /** A finger on the field, the word typed, and the keyboard's action key, which must be its search. */
    public static void searchFromTheKeyboard(EditText field, String word) {
        Finger.tap(field);
        EditorInfo keyboard = new EditorInfo();
        InputConnection typing = field.onCreateInputConnection(keyboard);
        assertEquals("the keyboard's action key does not search", EditorInfo.IME_ACTION_SEARCH, keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals("the keyboard's action key makes a new line", 0, keyboard.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        typing.commitText(word, 1);
        typing.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
    }
}
