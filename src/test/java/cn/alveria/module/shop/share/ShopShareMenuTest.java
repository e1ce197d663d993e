package cn.alveria.module.shop.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.post.view.FriendPick;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.post.view.SelectSiteActivity;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.model.SharePanel;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.stubs.server.XmppServerRule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.util.function.BooleanSupplier;

import kale.sharelogin.ShareLoginLib;
import kale.sharelogin.weibo.WeiBoPlatform;
import kale.sharelogin.weixin.WeiXinPlatform;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/**
 * The share items of a shop's page ("/shop" with SHOP_ID, its "more" button), with WeChat and Weibo
 * installed: 脸脸好友 asks for the friend (/selectChat), 现场 for the shop (/selectShop), 微信好友,
 * 微信朋友圈 and 微博 hand the shop to the share library's stand-in. A shop shared to a Lian friend
 * (/selectChat, /selectFriend, 发送) reaches the friend's chat client as a card with the shop's
 * title, link and text; one shared to a shop (/selectShop) with a note brings the note to the
 * shop's room as a text.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class ShopShareMenuTest {

    @ClassRule
    public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json").replyTimeout(30000);

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @After
    public void uninstall() {
        ShareLoginLib.INSTALLED.clear();
        ShareLoginLib.SHARED.clear();
    }

    @Test
    public void eachShareItemDoesItsShare() throws Exception {
        ShareLoginLib.INSTALLED.add(WeiXinPlatform.class);
        ShareLoginLib.INSTALLED.add(WeiBoPlatform.class);
        SiteActivity site = openShop();

        pick(site, ShareItem.SHARE_TO_LIAN_FRIEND);
        Intent chat = shadowOf(site).getNextStartedActivity();
        assertEquals(SelectChatFriendsActivity.class.getName(), chat.getComponent().getClassName());

        pick(site, ShareItem.SHARE_TO_LIAN_SCENE);
        Intent shop = shadowOf(site).getNextStartedActivity();
        assertEquals(SelectSiteActivity.class.getName(), shop.getComponent().getClassName());

        pick(site, ShareItem.SHARE_TO_WECHAT_FRIEND);
        waitFor(() -> ShareLoginLib.SHARED.containsKey("weixin_friend0"));
        pick(site, ShareItem.SHARE_TO_WECHAT_MOMENTS);
        waitFor(() -> ShareLoginLib.SHARED.containsKey("weixin_timeline1"));
        pick(site, ShareItem.SHARE_TO_WEIBO);
        waitFor(() -> ShareLoginLib.SHARED.containsKey("weibo_timeline"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareLoginLib.SHARED.containsKey("weixin_friend0"));
        assertTrue(ShareLoginLib.SHARED.containsKey("weixin_timeline1"));
        assertTrue(ShareLoginLib.SHARED.containsKey("weibo_timeline"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMenusCancelClosesIt() throws Exception {
        SiteActivity site = openShop();
        Finger.tap(site.findViewById(R.id.moreView));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 取消 lies inside the window, below the share grid and at a finger's size
        View window = site.getWindow().getDecorView();
        TextView cancel = Shown.text(site, "取消");
        assertNotNull("the share menu shows no 取消", cancel);
        assertTrue(LaidOut.y(Shown.text(site, "脸脸好友")) < LaidOut.y(cancel));
        assertTrue(LaidOut.x(cancel) >= 0 && LaidOut.x(cancel) + cancel.getWidth() <= window.getWidth());
        assertTrue(LaidOut.y(cancel) + cancel.getHeight() <= window.getHeight() && cancel.getHeight() >= 40 * site.getResources().getDisplayMetrics().density);
        Finger.tap(cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the menu stayed open", null, Shown.text(site, "脸脸好友"));
        assertEquals(null, Shown.text(site, "取消"));
    }

    @Test
    public void aShopSharedToAFriendReachesThemAsACard() throws Exception {
        SignedIn.session(api, "10001");
        XMPPTCPConnection friend = xmpp.login("10002"); // 阿杰, 小林's friend, on a chat client of his own
        waitFor(() -> xmpp.isAvailable("10002")); // his presence reached the server, else the card finds no one to go to
        BlockingQueue<Message> toFriend = new LinkedBlockingQueue<>();
        friend.addAsyncStanzaListener(s -> toFriend.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);
        try {
            SiteActivity site = openShop();

            pick(site, ShareItem.SHARE_TO_LIAN_FRIEND);
            FriendPick.pick(site, "阿杰");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // the confirm dialog (over the page, which has a titleView of its own) shows the shop's name
            View dialog = site.getWindow().getDecorView().findViewById(R.id.sendView);
            while (dialog.findViewById(R.id.titleView) == null) {
                dialog = (View) dialog.getParent();
            }
            TextView cardTitle = (TextView) dialog.findViewById(R.id.titleView);
            assertEquals("老张面馆", cardTitle.getText().toString());
            assertTrue(cardTitle.isShown());
            // its words on a panel, and the note field spans its row with a word that asks for a note
            assertTrue(Shown.onPanel(cardTitle) && Shown.onPanel(dialog.findViewById(R.id.sendView)));
            EditText note = (EditText) dialog.findViewById(R.id.msgView);
            assertTrue(note.getWidth() > dialog.getWidth() / 2);
            assertEquals("说点什么吧", String.valueOf(note.getHint()));
            dialog.findViewById(R.id.sendView).performClick();

            Message card = null;
            for (long end = System.currentTimeMillis() + 30000; card == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                card = toFriend.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull(card);
            // a shared card: its id starts with MIX, its body is the card as Base64 JSON (what the friend's app reads)
            assertTrue(card.getStanzaId().startsWith("MIX"));
            JsonObject share = new JsonParser().parse(new String(Base64.getDecoder().decode(card.getBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("老张面馆", share.get("title").getAsString());
            assertEquals("http://links.example/shop.html?sid=20002", share.get("url").getAsString());
            assertEquals("地址：九江路 8 号", share.get("text").getAsString());
            // and the app hears the answer to its send and shows it (else the answer reached the next test)
            LaidOut.waitFor(() -> ShadowToast.showedToast("分享成功"));
            assertTrue("the send's answer showed no 分享成功", ShadowToast.showedToast("分享成功"));
        } finally {
            friend.disconnect();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNoteWithAShopSharedToAShopReachesItsRoomAsText() throws Exception {
        SignedIn.session(api, "10001");
        JsonObject checkin = new JsonObject(); // 星空影院 in 小林's latest check-ins, so the shop picker lists it
        checkin.addProperty("userId", "10001");
        checkin.addProperty("shopSid", "20003");
        api.store().insert("checkins", checkin);
        SiteActivity site = openShop();

        pick(site, ShareItem.SHARE_TO_LIAN_SCENE);
        ShadowActivity.IntentForResult toShops = shadowOf(site).getNextStartedActivityForResult();
        SelectSiteActivity shops = Robolectric.buildActivity(SelectSiteActivity.class, toShops.intent).setup().get();
        assertTrue(Shown.waitFor(shops, "星空影院"));
        Finger.tap(Shown.text(shops, "星空影院"));
        shadowOf(site).receiveResult(toShops.intent, shadowOf(shops).getResultCode(), shadowOf(shops).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a note typed in the confirm dialog goes to the shop's room after the card, as a text
        View send = site.getWindow().getDecorView().findViewById(R.id.sendView);
        View dialog = send;
        while (dialog.findViewById(R.id.msgView) == null) {
            dialog = (View) dialog.getParent();
        }
        ((EditText) dialog.findViewById(R.id.msgView)).setText("一起去看电影");
        Finger.tap(send);
        waitFor(() -> !api.store().where("roomMessages", "content", "一起去看电影").isEmpty());
        JsonObject note = api.store().where("roomMessages", "content", "一起去看电影").get(0);
        assertEquals("20003", Store.text(note, "shopSid"));
        assertEquals("the note went to the room as an emoji", "0", Store.text(note, "t"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the page is laid out as tall as on a phone
    public void aSecondShareFromThePageTakesAFinger() throws Exception {
        SiteActivity site = openShop();
        assertTrue(Shown.waitFor(site, "发现好去处")); // the section whose grid of shops is a list of its own
        RecyclerView page = (RecyclerView) site.findViewById(R.id.recyclerView);
        int at = page.computeVerticalScrollOffset();
        for (int share = 1; share <= 2; share++) {
            Finger.tap(site.findViewById(R.id.moreView));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Finger.tap(Shown.text(site, "脸脸好友"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the menu closed and the page stays where it was, with the bar that holds ⋯ in sight
            assertEquals("share " + share + ": the page scrolled", at, page.computeVerticalScrollOffset());
            // the last started screen (a signed-out user's /login ones come when the page opens)
            Intent chat = shadowOf(site).getNextStartedActivity();
            assertEquals("share " + share, SelectChatFriendsActivity.class.getName(), chat.getComponent().getClassName());
        }
        // dragged until 新鲜热帖 and its first post are in sight (their lists can take the window's focus too),
        // each time back a little so that the bar that holds ⋯ shows again
        for (int drag = 0; drag < 20 && !(inSight(site, "新鲜热帖") && inSight(site, "今天的葱油拌面很香")); drag++) {
            Finger.drag(page, 150, 15, 50);
            Finger.drag(page, -30, 5, 50);
        }
        assertTrue(inSight(site, "新鲜热帖") && inSight(site, "今天的葱油拌面很香"));
        closesInPlace(site);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSecondShareInATallerWindowTakesAFinger() throws Exception {
        SiteActivity site = openShop();
        assertTrue(Shown.waitFor(site, "发现好去处"));
        closesInPlace(site);
    }

    /** ⋯ opens the share menu, a finger on the dimmed page and then back close it: the page stays where it was, ⋯ in sight. */
    private static void closesInPlace(SiteActivity site) {
        RecyclerView page = (RecyclerView) site.findViewById(R.id.recyclerView);
        int at = page.computeVerticalScrollOffset();
        for (int close = 1; close <= 2; close++) {
            Finger.tap(site.findViewById(R.id.moreView));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotNull("close " + close + ": no menu", Shown.text(site, "脸脸好友"));
            if (close == 1) {
                Finger.tap(site.findViewById(R.id.titleView)); // the dimmed page above the menu
            } else {
                View window = site.getWindow().getDecorView();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull("close " + close + ": the menu stayed", Shown.text(site, "脸脸好友"));
            assertFalse("close " + close + ": the page closed", site.isFinishing());
            assertEquals("close " + close + ": the page scrolled", at, page.computeVerticalScrollOffset());
        }
        Finger.tap(site.findViewById(R.id.moreView)); // ⋯ still takes a finger
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(Shown.text(site, "脸脸好友"));
    }

    /** Whether the text shows whole inside the window. */
    private static boolean inSight(SiteActivity site, String text) {
        TextView view = Shown.text(site, text);
        Rect seen = new Rect();
        return view != null && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** /shop for 老张面馆, as a search result opens it, once its name shows. */
    private static SiteActivity openShop() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView title = (TextView) site.findViewById(R.id.titleView);
        waitFor(() -> "老张面馆".contentEquals(title.getText()));
        Replies.waitForAll(); // the page's other replies too (a signed-out user's /login starts come with them)
        return site;
    }

    /** Opens the page's share menu and taps the item. */
    private static void pick(SiteActivity site, ShareItem item) {
        site.findViewById(R.id.moreView).performClick();
        SharePanel.pick(site, item);
    }

    /** Lets the replies (server, image loader) reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
