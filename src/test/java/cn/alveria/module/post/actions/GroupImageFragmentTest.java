package cn.alveria.module.post.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The headless group image share fragment, attached the way the photo wall gets it
 * (HandlerProxy): sharing to WeChat moments without the WeChat client tells the user to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupImageFragmentTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sharingWithoutWeChatAsksToInstallIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupImageActions actions = new HandlerProxy().create(GroupImageActions.class, GroupImageFragment.class, host);
        shadowOf(Looper.getMainLooper()).idle();

        actions.shareGroupImage(new XMPPChatMessage.XMPPGroupImageMessage());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("分享失败，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
