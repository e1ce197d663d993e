/*
 * Starts NewMainActivity logged in as user 10001 against a stub server shared by the class. The
 * first test selects the third action bar tab, finds the DiscoverFragment among the activity's
 * fragments and checks its three rows. It then taps "附近的人" and searches the started intents for
 * HotActivity. The second test sets the installed version to 2.9, puts 2.10 on the server and in
 * InitInfo, sets the update flag, and waits for an alert dialog showing the server's update text.
 * Afterwards it removes the version row and clears InitInfo's fields.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.HotActivity;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.fragment.DiscoverFragment;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.Globals;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Gen A main screen that phone login opens: three action bar tabs; the discover tab lists
 * contacts, add friend and people nearby, and "people nearby" opens the nearby list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void discoverTabOpensPeopleNearby() {
        // The token is written both to the "session" shared preferences and to the SessionID
        // singleton, so code reading either sees the same login.
        String token = api.server().openSession(api.store().get("users", "10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", "10001").putString("token", token).commit();
        SessionID.getInstance().setSessionId(token);
        SelfInfo.getInstance().setId("10001");
        SelfInfo.getInstance().setName("小林");

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup().get();
        assertEquals(3, activity.getSupportActionBar().getTabCount());

        // Index 2 is the third tab; idling lets its fragment be attached before the fragment list
        // is read.
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverFragment discover = null;
        // Keeps the last DiscoverFragment found. If there is none, discover stays null and the
        // lookup below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) {
                discover = (DiscoverFragment) f;
            }
        }
        ListView list = (ListView) discover.getView().findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Each row is a ContentValues item whose "title" key holds the row's words.
        assertEquals("附近的人", ((ContentValues) list.getAdapter().getItem(2)).getAsString("title"));
        // This also checks that the title is on screen, not only in the adapter.
        assertNotNull(Shown.text(activity, "附近的人"));

        // The clicked row view is built by the adapter; position and id are both 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity may have started other activities before this one, so started intents are
        // popped until HotActivity appears or the queue runs dry. In the second case next is null
        // and the assertion below throws.
        while (next != null && !HotActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HotActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aServerVersionWithATwoDigitMinorPartIsOfferedOverAOneDigitOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed versionName is set through the shadow package manager. Compared as text,
        // "2.10" sorts before "2.9", but read part by part, 10 is greater than 9; the dialog is
        // expected to offer 2.10.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9";
        JsonObject version = new JsonObject();
        version.addProperty("versionName", "2.10");
        version.addProperty("updateContent", "2.10 新版本");
        api.store().insert("versions", version);
        InitInfo.getInstance().setVer("2.10");
        InitInfo.getInstance().setVersion("2.10");
        Globals.updateFlag = true;

        Robolectric.buildActivity(NewMainActivity.class,
                new Intent(app, NewMainActivity.class)).setup();
        // Waits up to 250 passes of 20 ms, about 5 s, for the latest AlertDialog to exist.
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("2.10 新版本", shadowOf(dialog).getMessage().toString());
        // The shared store and the InitInfo singleton are reset so later tests in the class start
        // without a newer version on offer.
        api.store().remove("versions", version);
        InitInfo.getInstance().setVer(null);
        InitInfo.getInstance().setVersion(null);
    }
}
