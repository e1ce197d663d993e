/*
 * Opens the correction form for shop 20001, with its data passed as place_* extras, and checks
 * that the form shows that data. It then changes only the address and commits from the menu. Last,
 * it reads the report that the stub server stored and checks each field.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * "修改错误信息" of a shop page (ShopDetailActivity.reportIncorrectInfo, the shop's data as
 * place_*): the form opens on the shop's data, and the corrected data goes to the server with the
 * shop's own type unless another is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportIncorrectInfoTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sendsTheCorrectedShopData() throws Exception {
        // Signs in as the seeded user 10001, so the report is sent under that session.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportIncorrectInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("place_id", "20001");
        b.putString("place_name", "街角咖啡");
        b.putInt("place_type", 2);
        b.putBoolean("place_size", true);
        b.putString("place_phone", "021-55550001");
        b.putString("place_addr", "南京东路 100 号");
        intent.putExtras(b);
        ReportIncorrectInfoActivity activity = Robolectric.buildActivity(ReportIncorrectInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The type code 2 from the extras is shown by its name, and a place_size of true checks
        // the type_normal button.
        assertEquals("咖啡馆", ((TextView) activity.findViewById(R.id.place_type)).getText().toString());
        assertEquals(R.id.type_normal, ((RadioGroup) activity.findViewById(R.id.place_size)).getCheckedRadioButtonId());

        ((EditText) activity.findViewById(R.id.place_addr)).setText("南京东路 102 号");
        shadowOf(activity).clickMenuItem(R.id.action_commit);
        assertEquals("报告成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The toast and the finishing are checked right after the click. The report may reach the
        // store later, so the store is polled every 20 ms for up to about 30 s, without idling the
        // looper.
        for (int i = 0; i < 1500 && api.store().all("shopReports").isEmpty(); i++) {
            Thread.sleep(20);
        }
        JsonObject report = api.store().all("shopReports").get(0);
        assertEquals("20001", Store.text(report, "sid"));
        // rtype is 3 for this form. t keeps the shop's own type 2 because no other was picked,
        // while a place_size of true is sent as large 0.
        assertEquals("3", Store.text(report, "rtype"));
        assertEquals("2", Store.text(report, "t"));
        assertEquals("0", Store.text(report, "large"));
        // Only the address was edited, so addr carries the new text while the other fields keep
        // the values from the extras.
        assertEquals("南京东路 102 号", Store.text(report, "addr"));
    }
}
