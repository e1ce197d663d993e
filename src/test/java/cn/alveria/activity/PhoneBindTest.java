package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Second step of binding a phone: the screen shows the number it was started for, keeps "get code"
 * locked while the code just sent is valid, and refuses to bind with an empty code.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    // A class rule, so the app is pointed at the stand-in server before the application starts.
    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    @Test
    public void showsThePhoneAndRefusesAnEmptyCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindStepTwoActivity.class);
        intent.putExtra("phone", "13800000000");
        PhoneBindStepTwoActivity activity = Robolectric.buildActivity(PhoneBindStepTwoActivity.class, intent).setup().get();

        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.phoneBindStepTwoTextView)).getText().toString());
        assertFalse(((Button) activity.findViewById(R.id.phoneBindStepTwoGetAuthCodeButton)).isEnabled());

        shadowOf(activity).clickMenuItem(R.id.phone_bind_step_two_action_complete);
        assertEquals(activity.getString(R.string.auth_code_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
