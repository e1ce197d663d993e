/*
 * Drives the long post editor the way the app reaches it. A bare activity routes "/pgcEdit" with a
 * shop id and name, Robolectric records the intent instead of starting it, and that recorded
 * intent builds the IssuePostActivity under test, so the extras arrive exactly as routed. One test
 * checks the starting rows and the disabled publish control. One follows a tap on the cover area
 * into the album and back with a pick. One cancels an empty post and checks that no recovery flag
 * was stored.
 */
package cn.alveria.module.shop.issuepost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.AlbumPick;
import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The long post editor ("/pgcEdit" with SHOP_ID and SHOP_NAME from the photo post editor): it
 * opens with a header image, a title and a first text block, and publishing waits for content.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuePostTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private IssuePostActivity open() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/pgcEdit").put("SHOP_ID", "20002").put("SHOP_NAME", "老张面馆").start(editor);
        // The intent the router asked to start is taken from the shadow; it is null if routing
        // started nothing.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        IssuePostActivity activity = Robolectric.buildActivity(IssuePostActivity.class, intent).setup().get();
        // This runs whatever setup posted to the main looper, so callers see the views as they
        // stand after those callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensAnEmptyPostThatCannotBePublished() {
        IssuePostActivity activity = open();
        RecyclerView body = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(3, body.getAdapter().getItemCount());
        // The publish control is found by its label; it stays disabled while the post has no
        // content.
        assertFalse(Shown.text(activity, "发布").isEnabled());
    }

    /** A finger on the empty cover place (添加封面) opens the album; the picture picked there becomes the cover. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPictureFromTheAlbumBecomesTheCover() throws Exception {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/pgcEdit").put("SHOP_ID", "20001").put("SHOP_NAME", "街角咖啡").start(editor);
        IssuePostActivity activity = Robolectric.buildActivity(IssuePostActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(Shown.text(activity, "添加封面"));
        Finger.tap(activity.findViewById(R.id.container));
        // The intent is taken together with its request code, which AlbumPick needs in order to
        // answer the same request.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        // The started component must be AlbumActivity; another target would fail here before any
        // pick is attempted.
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // This answers the recorded album request so the editor's result handling runs; the idle
        // after it lets the view changes it posts take effect.
        AlbumPick.pick(activity, album, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The cover image is now visible and the placeholder is gone; the placeholder is checked
        // separately, so a half-applied swap still fails.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.defaultView).getVisibility());
        assertNotNull(Shown.text(activity, "裁剪")); // the cover's hint
    }

    @Test
    public void anEmptyPostClosesWithoutAskingAndKeepsNoDraft() {
        IssuePostActivity activity = open();
        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The preferences file is named after the editor class; false is also the default, so this
        // passes whether the key was never written or was written as false.
        assertFalse(activity.getSharedPreferences(IssuePostActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean("KEY_RECOVER", false));
    }
}
