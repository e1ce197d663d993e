/*
 * Starts the SMS registration screen for one phone, waits for the server's reply to fill the
 * title, and checks that Send launches a SENDTO intent whose number and body match what the server
 * stored for that phone. The SMS app is faked in the package manager so the intent has somewhere
 * to resolve.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration by SMS (extra "phone"): the screen shows the text the server wants sent and, on
 * "send", opens the SMS app on the server's number with that text.
 */
@RunWith(RobolectricTestRunner.class)
public class Register2SendSMSTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheTextToSendAndOpensTheSmsApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Register2SendSMSActivity.class);
        intent.putExtra("phone", "13900000009");
        Register2SendSMSActivity activity = Robolectric.buildActivity(Register2SendSMSActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        Button send = (Button) activity.findViewById(R.id.sendSMS);
        // Waits up to about 30 s (1500 rounds of a 20 ms sleep plus a looper drain) for the reply
        // that sets the title text.
        for (int i = 0; i < 1500 && !title.getText().toString().startsWith("注册脸脸"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The code comes from the first smsUps record the server made for this phone; the title is
        // the fixed prefix, a space and that code.
        String code = Store.text(api.store().where("smsUps", "phone", "13900000009").get(0), "code");
        assertEquals("注册脸脸 " + code, title.getText().toString());

        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "com.android.mms";
        smsApp.activityInfo.name = "com.android.mms.ComposeMessage";
        // Registers a compose activity for SENDTO on smsto:10690000, the number the screen is
        // expected to target, so the intent can resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10690000")), smsApp);
        send.performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getDataString());
        assertEquals("注册脸脸 " + code, sms.getStringExtra("sms_body"));
    }
}
