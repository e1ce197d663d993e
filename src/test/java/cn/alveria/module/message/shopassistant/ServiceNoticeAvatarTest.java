package cn.alveria.module.message.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A service notice in the shop assistant shows who sent it: the sender's avatar, which the row
 * loads from the notice, takes an avatar's place (40dp) in the row inside the window, also while
 * its picture is still on the way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ServiceNoticeAvatarTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aServiceNoticeShowsItsSendersAvatarAtAvatarSize() throws Exception {
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/shopAssistant").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        ShopAssistantActivity activity = Robolectric.buildActivity(ShopAssistantActivity.class, started).setup().get();

        XMPPChatMessage.XMPPServiceNoticeMessage notice = new XMPPChatMessage.XMPPServiceNoticeMessage();
        notice.packetId = "sn-avatar";
        notice.from = "service";
        notice.name = "停车服务";
        notice.avatar = api.server().url() + "/avatar/parking.png";
        notice.text = "你的停车券明天到期";
        notice.remark = "服务提醒";
        notice.url = api.server().url() + "/notice/1";
        notice.ts = System.currentTimeMillis();
        Field filter = DfaceApplication.class.getDeclaredField("chatPresenter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(notice);

        assertTrue(Shown.waitFor(activity, "你的停车券明天到期"));
        shadowOf(Looper.getMainLooper()).idle();
        View row = activity.binding.listView.getLayoutManager().findViewByPosition(0);
        View avatar = row.findViewById(R.id.avatarView);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals("avatar width", Math.round(40 * density), avatar.getWidth());
        assertEquals("avatar height", Math.round(40 * density), avatar.getHeight());
        Rect shown = new Rect();
        assertTrue("the avatar is not inside the window", avatar.getGlobalVisibleRect(shown)
                && shown.width() == avatar.getWidth() && shown.height() == avatar.getHeight());
    }
}
