package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.module.shop.SiteChatSendActivity;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discover tab's post button (发帖) shows its picture and word, and a finger on it opens the post editor. */
@RunWith(RobolectricTestRunner.class)
public class GuangguangSendPostTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePostButtonOpensTheEditor() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang"); // as MainActivity's pager takes its pages

        View button = tab.getView().findViewById(R.id.sendPostView);
        assertNotNull("the post button has no word", Shown.text(tab.getActivity(), "发帖"));
        assertTrue(button.getBackground() != null);
        Finger.tap(button);

        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SiteChatSendActivity.class.getName(), started.getComponent().getClassName());
        // the tab's loads are answered while this class's server runs, so none fails into the next
        Replies.waitForAll();
    }
}
