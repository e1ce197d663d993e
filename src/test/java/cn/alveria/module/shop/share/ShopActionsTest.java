/*
 * Drives the shop page's report flow end to end under Robolectric. A bare host activity hands the
 * "/shop" request to the Router, and the test builds the SiteActivity the router started from that
 * captured intent. It then polls the main looper until the API reply has filled the title, opens
 * the share menu and picks the report action. It checks the reason dialog and taps its third
 * entry. Last, it checks that the next started screen is the correction activity. One
 * ApiServerRule, built from the seed file, serves the whole class.
 */
package cn.alveria.module.shop.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.model.SharePanel;
import cn.alveria.module.shop.SiteCorrectActivity;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shop's actions behind the "more" button of the shop page ("/shop" with SHOP_ID): the share
 * menu offers the report, whose "wrong information" entry opens the correction of that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActionsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void reportsWrongInformationOfTheShop() throws Exception {
        // The host does nothing but catch the intent the router starts.
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        // Building from the captured intent gives the page the SHOP_ID the router put on it.
        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView title = (TextView) site.findViewById(R.id.titleView);
        // The title fills only once the reply is handled on the main looper, so the menu is not
        // opened on an unloaded page.
        waitFor(() -> "老张面馆".contentEquals(title.getText()));

        site.findViewById(R.id.moreView).performClick();
        SharePanel.pick(site, ShareItem.ACTION_REPORT_SHOP);

        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("报错类型", shadowOf(reasons).getTitle().toString());
        // Index 2 is the dialog's third entry; checking its text first ensures the click below
        // picks that reason.
        assertEquals("地点信息错误", reasons.getListView().getAdapter().getItem(2).toString());
        shadowOf(reasons).clickOnItem(2);
        // Runs the work the click posted, so the correction screen's start is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent correct = shadowOf(site).getNextStartedActivity();
        assertEquals(SiteCorrectActivity.class.getName(), correct.getComponent().getClassName());
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before each sleep, so a condition that already holds costs nothing. The cap is
        // 1500 × 20 ms = 30 s, and running out does not fail here: the caller's next assertion
        // does.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
