/*
 * Drives push handling under Robolectric along two paths. The first is a custom message broadcast
 * as JPush would deliver it. It must post notification 11 while no activity is in the foreground,
 * and post none while one is. The second is a notification-opened broadcast handed straight to
 * JPushOldReceiver. Both paths end in an intent for DispatchActivity whose data is a dface: link
 * built from the JSON extra. The first test follows that link on into TopicDetailActivity.
 */
package cn.alveria.widget.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.component.router.dispatch.DispatchActivity;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.PushNotificationHandler;
import cn.alveria.module.post.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message that arrives while the app is in the background becomes a system notification;
 * opening it hands its dface: link to DispatchActivity, which routes to the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** As the JPush SDK delivers a custom message to the manifest's receiver. */
    private static void deliverPush(Application app, String extra) {
        // Action, category and package are set so the broadcast resolves to the app's own receiver
        // for custom messages.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.addCategory("cn.alveria");
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.TITLE", "新话题");
        push.putExtra("cn.jpush.android.MESSAGE", "[img:p1]");
        push.putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(push);
        // Broadcast delivery runs on the main looper, so it is drained before the caller looks for
        // a notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushMessageShowsNotificationThatOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 6 with a shop and a topic id; the expected link below names the topic route with
        // both ids.
        deliverPush(app, "{\"type\":\"6\",\"shopSid\":\"s1\",\"topicSid\":\"t7\"}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(11);
        assertEquals("新话题", shadowOf(notification).getContentTitle().toString());
        // The body "[img:p1]" must show as "[图片]", not as the raw text.
        assertEquals("[图片]", shadowOf(notification).getContentText().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DispatchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dface:/topic?SHOP_ID=s1&TOPIC_ID=t7", open.getData().toString());

        // DispatchActivity must start the topic screen with TOPIC_ID taken from the link, then
        // finish itself.
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class, open).setup().get();
        Intent started = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t7", started.getStringExtra("TOPIC_ID"));
        assertTrue(dispatch.isFinishing());
    }

    @Test
    public void openingANotificationHandsItsLinkToDispatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application's private pushNotificationHandler is reached by reflection and
        // subscribed before the opened broadcast is handed to the receiver.
        java.lang.reflect.Field field = DfaceApplication.class.getDeclaredField("pushNotificationHandler");
        field.setAccessible(true);
        ((PushNotificationHandler) field.get(app)).subscribe();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"shopSid\":\"s1\"}");
        // Called directly rather than broadcast, so the handling runs on this thread before the
        // next line reads the started activity.
        new JPushOldReceiver().onReceive(app, opened);

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), open.getComponent().getClassName());
        // The extra gives no shop name, yet the link still carries a SHOP_NAME parameter with
        // nothing after it.
        assertEquals("dface:/shop?SHOP_ID=s1&SHOP_NAME=", open.getData().toString());
    }

    @Test
    public void noNotificationWhileTheAppIsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // An activity set up and left resumed puts the app in the foreground for the delivery that
        // follows.
        Robolectric.buildActivity(Activity.class).setup();
        deliverPush(app, "{\"type\":\"3\"}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 11 is the one the background test finds; here it must be absent.
        assertNull(shadowOf(nm).getNotification(11));
    }
}
