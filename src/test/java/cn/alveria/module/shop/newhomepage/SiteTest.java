package cn.alveria.module.shop.newhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The shop page ("/shop" with SHOP_ID, e.g. from a search result): it shows the shop's name from
 * the server in its title bar; the first card of its 发现好去处 shows the first recommended shop and a
 * finger on it opens that shop's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheRoutedShop() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), intent.getComponent().getClassName());

        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.titleView);
        waitFor(() -> "老张面馆".contentEquals(title.getText()));
        assertEquals("老张面馆", title.getText().toString());
        assertTrue(Shown.waitFor(activity, "九江路 8 号"));
    }

    @Test
    public void showsTheShopsOwnPostsAsRecommended() throws Exception {
        // a post of the shop itself, which the page lists under 精选推荐
        JsonObject post = new JsonObject();
        post.addProperty("id", "30901");
        post.addProperty("userSid", "10002");
        post.addProperty("shopSid", "20002");
        post.addProperty("shopName", "老张面馆");
        post.addProperty("content", "本店招牌牛肉面");
        post.addProperty("time", System.currentTimeMillis());
        post.addProperty("bgc", true);
        post.add("imgs2", new JsonParser().parse("[{\"url\": \"" + api.server().url() + "/files/seed/noodles.png\", \"width\": 1, \"height\": 1}]"));
        api.store().insert("posts", post);

        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // the user scrolls down the page (and back up) until the card comes into view
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TextView card = scrollTo(activity, page, "本店招牌牛肉面");
        assertTrue("the 精选推荐 card's text is not shown", card != null);
        // the star shows once the shop itself has loaded, which may come after its posts
        waitFor(() -> activity.findViewById(R.id.collectView).isShown());
        assertTrue(activity.findViewById(R.id.collectView).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsOneBarWithTheStarsPicture() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ImageView star = (ImageView) activity.findViewById(R.id.collectView);
        waitFor(() -> star.isShown());
        // one bar: the page's own, with the shop's name, and no empty bar titled with the app's name
        assertTrue(Shown.waitFor(activity, "老张面馆"));
        assertNull(Shown.text(activity, "Alveria"));
        assertTrue(activity.findViewById(R.id.toolBar).isShown());
        // the star has a picture at a size, one for each of its two states
        assertTrue(star.getWidth() > 0 && star.getHeight() > 0);
        StateListDrawable picture = (StateListDrawable) star.getDrawable();
        assertTrue(picture.getCurrent().getIntrinsicWidth() > 0);
        GradientDrawable selected = (GradientDrawable) picture.getStateDrawable(picture.findStateDrawableIndex(new int[] {android.R.attr.state_selected}));
        GradientDrawable unselected = (GradientDrawable) picture.getStateDrawable(picture.findStateDrawableIndex(new int[0]));
        assertNotEquals(selected.getColor().getDefaultColor(), unselected.getColor().getDefaultColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aShopThatFailsToLoadOffersNoStar() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "29999").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.findViewById(R.id.networkUnavailableView).isShown());
        assertTrue(activity.findViewById(R.id.networkUnavailableView).isShown());
        // with its picture, at a size
        ImageView network = (ImageView) activity.findViewById(R.id.networkUnavailableView);
        assertTrue(network.getWidth() > 0 && network.getDrawable() != null && network.getDrawable().getIntrinsicWidth() > 0);
        // the star and the more button wait for the shop (showShop), which never came
        assertFalse(activity.findViewById(R.id.collectView).isShown());
        assertFalse(activity.findViewById(R.id.moreView).isShown());
    }

    /** A finger on the post button of a shop that has not come (here it never does) opens no editor, and the page stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnThePostButtonBeforeTheShopCameOpensNothing() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "29999").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> activity.findViewById(R.id.networkUnavailableView).isShown());
        Replies.waitForAll();
        // what the page opened by itself before the finger is set aside
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        Finger.tap(activity.findViewById(R.id.issuePostButton));
        assertNull("a finger on the post button opened something", shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the page is laid out as tall as on a phone
    public void theFirstRecommendedShopShowsAndOpensByFinger() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        Shown.waitFor(activity, "发现好去处");
        Replies.waitForAll();
        // dragged until the large first card of 发现好去处 is whole in sight
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View first = activity.findViewById(R.id.firstShopView);
        Rect seen = new Rect();
        for (int drag = 0; drag < 20 && !(first.getGlobalVisibleRect(seen) && seen.height() == first.getHeight()); drag++) {
            Finger.drag(page, 150, 15, 50);
        }
        // it shows the nearest other shop, the first that the server recommends for 老张面馆
        TextView name = (TextView) first.findViewById(R.id.nameView);
        assertEquals("the first card shows no shop's name", "街角咖啡", name.getText().toString());
        assertTrue("the first card's name is not in sight", first.getGlobalVisibleRect(seen) && seen.height() == first.getHeight() && name.isShown() && name.getWidth() > 0);
        // a finger on it opens that shop's page
        Finger.tap(first);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue("a finger on the first card opened nothing", opened != null && SiteActivity.class.getName().equals(opened.getComponent().getClassName()));
        SiteActivity shop = Robolectric.buildActivity(SiteActivity.class, opened).setup().get();
        assertEquals("20001", Router.getInstance().paramsOf(shop).getString("SHOP_ID", ""));
        TextView title = (TextView) shop.findViewById(R.id.titleView);
        waitFor(() -> "街角咖啡".contentEquals(title.getText()));
        assertEquals("街角咖啡", title.getText().toString());
    }

    /** A group photo the room never got shows 重发 and 取消 side by side at a finger's size when the shop page opens again, and a finger on 取消 withdraws it. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aFailedGroupPhotoShowsResendAndIsWithdrawnByAFingerOnCancel() throws Exception {
        SignedIn.profile(api, "10001");
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity first = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // a photo the user sent to the shop's room that failed on the way: the room holds its
        // message, the app keeps it as not delivered
        String packetId = "failed-photo-" + System.nanoTime();
        JsonObject held = new JsonObject();
        held.addProperty("mid", packetId);
        held.addProperty("userSid", "10001");
        held.addProperty("room", "20002");
        api.store().insert("roomMessages", held);
        XMPPChatMessage.XMPPGroupImageMessage photo = new XMPPChatMessage.XMPPGroupImageMessage();
        photo.packetId = packetId;
        photo.postId = packetId;
        photo.from = "10001";
        photo.to = "20002";
        photo.text = "没发出去的牛肉面";
        photo.status = XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED;
        XMPPChatMessage.GroupImage image = new XMPPChatMessage.GroupImage();
        image.setUrl(api.server().url() + "/files/seed/noodles.png");
        image.setWidth(1);
        image.setHeight(1);
        photo.imageList = Collections.singletonList(image);
        roomStore(first).saveMessage("20002", photo);

        // the shop page opened again lists it with its send-state bar
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity shop = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView page = (RecyclerView) shop.findViewById(R.id.recyclerView);
        assertTrue(Shown.waitFor(shop, "老张面馆"));
        TextView resend = scrollTo(shop, page, "重发");
        assertTrue("the failed photo's bar shows no 重发", resend != null);
        View cancel = ((View) resend.getParent()).findViewById(R.id.cancel);
        page.scrollBy(0, LaidOut.y(resend) + resend.getHeight() - page.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        float dp = shop.getResources().getDisplayMetrics().density;
        for (View control : new View[] {resend, cancel}) {
            assertTrue(control.isShown() && control.getWidth() >= 40 * dp && control.getHeight() >= 40 * dp);
        }
        assertTrue("取消 lies on 重发", LaidOut.x(cancel) >= LaidOut.x(resend) + resend.getWidth());
        assertEquals("取消", ((TextView) cancel).getText().toString());

        // a finger on 取消 withdraws the photo from the room
        Finger.tap(cancel);
        waitFor(() -> api.store().where("roomMessages", "mid", packetId).isEmpty());
        assertTrue(api.store().where("roomMessages", "mid", packetId).isEmpty());
    }

    /** The app's store of the shop rooms' messages, as the shop page's chat presenter holds it. */
    private static ChatMessageStore roomStore(SiteActivity shop) throws Exception {
        Object presenter = read(shop.shopDetailViewModel, "chatPresenter");
        return (ChatMessageStore) read(read(presenter, "groupHistoryRepository"), "localStore");
    }

    private static Object read(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The user scrolls down the page (and back up) until the text comes into view (30 s at most); the text, or null. */
    private static TextView scrollTo(SiteActivity shop, RecyclerView page, String text) throws InterruptedException {
        TextView shown = null;
        for (int i = 0; i < 1500 && (shown = Shown.text(shop, text)) == null; i++) {
            Thread.sleep(20);
            if (page.canScrollVertically(1)) {
                page.scrollBy(0, 200);
            } else {
                page.scrollToPosition(0);
            }
        }
        return shown;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
