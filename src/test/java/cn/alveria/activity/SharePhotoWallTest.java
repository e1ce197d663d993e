/*
 * Signs in by phone through PhoneSignIn, waits for the stub chat server to report user 10001 as
 * available, then disconnects the chat. It then writes a drawable into a temp PNG and sends it to
 * AcceptShareActivity as an image ACTION_SEND. After the share screen finishes, it looks for the
 * user's stored post with shopSid "myself". Finally it opens MyPhotoWallActivity from the intent
 * reached through the share screen and checks the newest row's text and that its time starts with
 * today's date.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.login.PhoneSignIn;
import cn.alveria.activity_new.MyPhotoWallActivity;
import cn.alveria.service.Smackable;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.stubs.server.XmppServerRule;
import cn.alveria.utils.file.FileHelper;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The older generation from the share entry: signed in by phone on the first login screen (whose
 * init names the chat server), the chat signs in to the chat server; a photo shared into the app
 * then shows on the own photo wall with today's time.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // see XmppServerRule
public class SharePhotoWallTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");
    @ClassRule
    public static XmppServerRule xmpp = new XmppServerRule("stubs/seed/start.json");

    @Test
    public void aSharedPhotoShowsOnTheWallWithTodaysTimeAndTheChatSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneSignIn.signIn(api, "13800000001", "alveria1");
        try {
            waitFor(() -> xmpp.isAvailable("10001"));
            assertTrue(xmpp.isAvailable("10001"));
        } finally {
            // Disconnecting in finally closes the chat connection of the Smackable instance even
            // when the availability check fails, so it does not stay open through the later steps.
            Smackable.getInstance().disconnect(true);
        }

        File photo = File.createTempFile("shared", ".png");
        // createTempFile leaves an empty file; this fills it with the launcher icon, so the share
        // carries real image bytes.
        FileHelper.saveResourceToFile(app, R.drawable.ic_launcher, photo.getPath());
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
                .setClass(app, AcceptShareActivity.class);
        AcceptShareActivity share = Robolectric.buildActivity(AcceptShareActivity.class, send).setup().get();
        waitFor(share::isFinishing);
        JsonObject post = api.store().where("posts", "userSid", "10001").stream()
                .filter(p -> "myself".equals(Store.text(p, "shopSid"))).findFirst().orElse(null);
        assertNotNull(post);

        MyPhotoWallActivity wall = Robolectric.buildActivity(MyPhotoWallActivity.class, PhoneSignIn.next(share, MyPhotoWallActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) wall.findViewById(android.R.id.list)).getRefreshableView();
        // The adapter count includes header and footer views, so more items than those means that
        // at least one photo row has arrived.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list); // newest first
        // Runs whatever building the row posted to the main looper before its text and time are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收藏的照片", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().startsWith(today));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper so that HTTP callbacks are delivered, for
        // 1500 rounds (30 s) at most; it returns quietly on timeout and leaves the failure to the
        // following assertions.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
