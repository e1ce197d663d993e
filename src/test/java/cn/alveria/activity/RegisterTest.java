/*
 * Walks the phone registration screen: a four-digit number is rejected at once with a toast, then
 * a valid number asks the server for a code, and the test reads that code from the store and
 * submits it with a password. Main-looper idles between clicks let ButterKnife accept the next
 * click, and polling loops wait out the asynchronous replies.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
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
 * Registering by phone (opened from LoginActivity): a short number is refused before any request;
 * a valid one gets a code from the server, and phone, password and that code register the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void registersWithTheCodeTheServerSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phoneView);

        phone.setText("1380");
        activity.findViewById(R.id.getVerfiyCodeView).performClick();
        // Asserted without waiting: the length check happens before any request is sent.
        assertEquals(activity.getString(R.string.phone_number_not_match), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        phone.setText("13900000009");
        activity.findViewById(R.id.getVerfiyCodeView).performClick();
        String sent = activity.getString(R.string.auth_code_send);
        // Polls for up to about 30 s until the "code sent" toast shows, meaning the server reply
        // has arrived.
        for (int i = 0; i < 1500 && !sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The code the server stored for this phone; the test types it in since no SMS is read.
        JsonObject code = api.store().find("phoneCodes", "phone", "13900000009");
        assertNotNull(code);

        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.passwordView)).setText("secret9");
        ((EditText) activity.findViewById(R.id.verfiyCodeView)).setText(Store.text(code, "code"));
        activity.findViewById(R.id.registerView).performClick();
        // Waits until the server has created a user with this phone; the password is then checked
        // as stored, "secret9" exactly as typed.
        for (int i = 0; i < 1500 && api.store().find("users", "phone", "13900000009") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("secret9", Store.text(api.store().find("users", "phone", "13900000009"), "password"));
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
    }
}
