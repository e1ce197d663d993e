package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.post.view.MoreTopicActivity;
import cn.alveria.stubs.server.ApiServerRule;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The post editor of a shop (/ugcEdit, as the shop page opens it): its "more" topic tile opens
 * /topicSelect, and the topic picked there is written into the post as #title#.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTopicTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aTopicPickedUnderTopicSelectIsInThePost() throws Exception {
        // signed in, as a writer is: signed out, the 401 of the editor's /startup opens /login,
        // and if it lands after the tap below, getNextStartedActivityForResult() returns that
        SignedIn.stored(api, "10001");
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/ugcEdit").withString("SHOP_ID", "20002")
                .withString("SHOP_NAME", "老张面馆").withBoolean("SHOW_SEND_PGC", true).navigate(shop);
        SiteChatSendActivity editor = Robolectric.buildActivity(SiteChatSendActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        RecyclerView tiles = (RecyclerView) editor.findViewById(R.id.TopicRecyclerView);
        LaidOut.waitFor(() -> tiles.getAdapter().getItemCount() > 1);
        LaidOut.row(tiles, tiles.getAdapter().getItemCount() - 1).findViewById(R.id.tvTag).performClick(); // "more"
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult toTopics = shadowOf(editor).getNextStartedActivityForResult();
        MoreTopicActivity topics = Robolectric.buildActivity(MoreTopicActivity.class, toTopics.intent).setup().get();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.topicListRecyclerview);
        // until the reply, the list holds one row saying that there is no topic
        LaidOut.waitFor(() -> LaidOut.holds(LaidOut.row(list, 0), TextView.class, "一碗好面"));
        View topic = LaidOut.row(list, 0);
        assertEquals("一碗好面", ((TextView) topic.findViewById(R.id.topictitletextview)).getText().toString());
        topic.findViewById(R.id.moretopiclinearlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).receiveResult(toTopics.intent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        TextView post = (TextView) editor.findViewById(R.id.uploadMultiImageEditText);
        assertEquals(View.VISIBLE, post.getVisibility());
        assertEquals("#一碗好面#", post.getText().toString().trim());
    }
}
