/*
 * Opens PhotoReportActivity for photo 30001 as user 10001, picks the second radio button and
 * clicks commit. It expects PhotoReportDoneFragment in the content container right away. It then
 * polls the stub store until one photo report arrives and checks the report's post id and reason
 * text.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import cn.alveria.R;
import cn.alveria.entities.Photo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.fragment.PhotoReportDoneFragment;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reporting a photo (ImgDetailActivity's "report", the photo under "photo_detail"): "commit" comes
 * on with a reason, and the reason goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoReportTest {

    /**
     * One stub server, seeded from start.json, is shared by the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sendsThePickedReason() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Photo photo = new Photo();
        // Only the id is set on the photo; the server must receive it as the report's postSid.
        photo.setId("30001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoReportActivity.class);
        intent.putExtra("photo_detail", photo);
        PhotoReportActivity activity = Robolectric.buildActivity(PhotoReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("举报", activity.getSupportActionBar().getTitle().toString());

        ((RadioButton) activity.findViewById(R.id.radioButton2)).setChecked(true);
        // The click goes to the menu item by its id; idling lets the fragment swap happen before
        // the check.
        shadowOf(activity).clickMenuItem(R.id.action_commit);
        shadowOf(Looper.getMainLooper()).idle();
        // The done fragment is in place before the report is known to have reached the server,
        // which is why the store is polled afterwards.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PhotoReportDoneFragment);
        // This loop only sleeps and does not idle the main looper. It waits, about 30 s at most,
        // for the request already sent to land in the stub store.
        for (int i = 0; i < 1500 && api.store().all("photoReports").isEmpty(); i++) {
            Thread.sleep(20);
        }
        List<JsonObject> reports = api.store().all("photoReports");
        assertEquals(1, reports.size());
        // Store.text reads a field of a stored JSON row as a string.
        assertEquals("30001", Store.text(reports.get(0), "postSid"));
        assertEquals("广告骚扰", Store.text(reports.get(0), "reason"));
    }
}
