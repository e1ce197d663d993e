package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.shop.issuepost.IssuePostActivity;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo post editor of a shop ("/ugcEdit" with SHOP_ID, SHOP_NAME and SHOW_SEND_PGC from the
 * shop page): it offers the topics posted about at the shop, and a post needs a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteChatSendTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private SiteChatSendActivity open() {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/ugcEdit").withString("SHOP_ID", "20002")
                .withString("SHOP_NAME", "老张面馆").withBoolean("SHOW_SEND_PGC", true).navigate(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        return Robolectric.buildActivity(SiteChatSendActivity.class, intent).setup().get();
    }

    @Test
    public void offersTheTopicsOfTheShop() throws Exception {
        SiteChatSendActivity activity = open();
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.TopicRecyclerView);
        // the "more" tile is always there; the shop's topic comes before it
        waitFor(() -> topics.getAdapter().getItemCount() > 1);
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("一碗好面", ((TextView) row(topics, 0).findViewById(R.id.tvTag)).getText().toString());
        assertNotNull(Shown.text(activity, "一碗好面"));
    }

    /** Topics that fail to come (the server out of reach) show the network view; a finger on it, the server back, offers them. */
    @Test
    public void topicsThatFailedToComeShowTheNetworkViewAndAFingerOnItRetries() throws Exception {
        SiteChatSendActivity[] opened = new SiteChatSendActivity[1];
        Unreachable.api(api, () -> {
            opened[0] = open();
            Replies.waitForAll();
        });
        SiteChatSendActivity activity = opened[0];
        // the network view lies over the editor, in the mask container that wraps it
        View network = ((ViewGroup) activity.findViewById(R.id.maskContainer)).getChildAt(0);
        assertTrue("no network view after the failed topic search", network.isShown());
        Finger.tap(network);
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.TopicRecyclerView);
        waitFor(() -> topics.getAdapter().getItemCount() > 1);
        assertEquals(2, topics.getAdapter().getItemCount());
        assertFalse(network.isShown());
    }

    @Test
    public void aPostWithoutPhotoIsRefused() throws Exception {
        SiteChatSendActivity activity = open();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        toolbar.getMenu().performIdentifierAction(R.id.upload_multi_image_action_release, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请至少选择1张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** From the shop page, a writer whose permission allows long posts sees the long-post entry's word; a finger on it opens /pgcEdit. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theLongPostEntryShowsItsWordAndOpensTheLongPostEditor() throws Exception {
        JsonObject user = api.store().get("users", "10001");
        user.add("permission", new JsonParser().parse("{\"level\": 1}"));
        try {
            SignedIn.profile(api, "10001");
            FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
            SiteActivity shop = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().visible().get();
            Shown.waitFor(shop, "老张面馆"); // the shop the post is about has come
            Finger.tap(shop.findViewById(R.id.issuePostButton));
            Intent toEditor = shadowOf(shop).getNextStartedActivityForResult().intent;
            SiteChatSendActivity editor = Robolectric.buildActivity(SiteChatSendActivity.class, toEditor).setup().visible().get();
            TextView field = (TextView) editor.findViewById(R.id.uploadMultiImageEditText);
            assertEquals("the empty text field shows no word", "发帖", String.valueOf(field.getHint()));
            assertTrue(field.isShown() && field.getWidth() > 0 && field.getText().length() == 0);
            Finger.tap(Shown.text(editor, "切换达人模式"));
            assertEquals(IssuePostActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            user.remove("permission");
        }
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
