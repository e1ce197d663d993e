/*
 * Marks WeChat and Weibo as installed, signs in user 10001, opens /feeds through the Router and
 * builds FeedActivity from the started intent. After two feed items arrive and the list is laid
 * out, the test picks both share items from the first post's more menu. It waits for each share to
 * appear in ShareLoginLib.SHARED under its key, then checks each share's summary.
 */
package cn.alveria.module.post.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.feed.FeedActivity;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.model.SharePanel;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import kale.sharelogin.ShareLoginLib;
import kale.sharelogin.content.ShareContentWebPage;
import kale.sharelogin.weibo.WeiBoPlatform;
import kale.sharelogin.weixin.WeiXinPlatform;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share panel of a post (the ⋯ of a post in /feeds), with WeChat and Weibo installed: 微信好友
 * hands the post's text to the WeChat share of the share library's stand-in, 微博 to its Weibo share.
 */
@RunWith(RobolectricTestRunner.class)
public class PostShareTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @After
    public void uninstall() {
        // Both collections are static, so they are cleared after every test, including failed
        // ones.
        ShareLoginLib.INSTALLED.clear();
        ShareLoginLib.SHARED.clear();
    }

    @Test
    public void wechatFriendAndWeiboShareThePostsText() throws Exception {
        ShareLoginLib.INSTALLED.add(WeiXinPlatform.class);
        ShareLoginLib.INSTALLED.add(WeiBoPlatform.class);
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/feeds").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);
        // Waits for exactly two items; a different feed size times out here.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // EXACTLY specs fix the list at 480 by 1600, so layout creates rows and getChildAt(0) is
        // the first post.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View firstPost = list.getChildAt(0);

        firstPost.findViewById(R.id.moreView).performClick();
        SharePanel.pick(activity, ShareItem.SHARE_TO_WECHAT_FRIEND);
        // The wait ends once this key is present, so the Weibo pick starts only after the WeChat
        // share is recorded.
        waitFor(() -> ShareLoginLib.SHARED.containsKey("weixin_friend0"));
        // The menu is opened again for the second pick.
        firstPost.findViewById(R.id.moreView).performClick();
        SharePanel.pick(activity, ShareItem.SHARE_TO_WEIBO);
        waitFor(() -> ShareLoginLib.SHARED.containsKey("weibo_timeline"));
        shadowOf(Looper.getMainLooper()).idle();

        // The cast requires a ShareContentWebPage; any other content type throws here.
        ShareContentWebPage wechat = (ShareContentWebPage) ShareLoginLib.SHARED.get("weixin_friend0");
        ShareContentWebPage weibo = (ShareContentWebPage) ShareLoginLib.SHARED.get("weibo_timeline");
        assertNotNull(wechat);
        assertEquals("下午的拿铁", wechat.getSummary());
        assertNotNull(weibo);
        assertEquals("下午的拿铁", weibo.getSummary());
    }

    /** Lets the replies (server, image loader) reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Returns quietly on timeout, leaving the caller's later lines to fail.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
