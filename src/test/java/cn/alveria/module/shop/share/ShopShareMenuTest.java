package cn.alveria.module.shop.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.post.view.SelectSiteActivity;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.model.SharePanel;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import kale.sharelogin.ShareLoginLib;
import kale.sharelogin.weibo.WeiBoPlatform;
import kale.sharelogin.weixin.WeiXinPlatform;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share items of a shop's page ("/shop" with SHOP_ID, its "more" button), with WeChat and Weibo
 * installed: 脸脸好友 asks for the friend (/selectChat), 现场 for the shop (/selectShop), 微信好友,
 * 微信朋友圈 and 微博 hand the shop to the share library's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopShareMenuTest {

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
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView title = (TextView) site.findViewById(R.id.titleView);
        waitFor(() -> "老张面馆".contentEquals(title.getText()));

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

    /** Opens the page's share menu and taps the item. */
    private static void pick(SiteActivity site, ShareItem item) {
        site.findViewById(R.id.moreView).performClick();
        SharePanel.pick(site, item);
    }

    /** Lets the replies (server, image loader) reach the main thread until the condition holds (5 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
