package cn.alveria.module.shop.issuepost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Intent intent = shadowOf(editor).getNextStartedActivity();
        IssuePostActivity activity = Robolectric.buildActivity(IssuePostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensAnEmptyPostThatCannotBePublished() {
        IssuePostActivity activity = open();
        RecyclerView body = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals(3, body.getAdapter().getItemCount());
        assertFalse(Shown.text(activity, "发布").isEnabled());
    }

    @Test
    public void anEmptyPostClosesWithoutAskingAndKeepsNoDraft() {
        IssuePostActivity activity = open();
        activity.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getSharedPreferences(IssuePostActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean("KEY_RECOVER", false));
    }
}
