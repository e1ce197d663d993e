/*
 * Drives the new-account name step against the stub API server: open() signs in seeded user 10003
 * and starts the screen with name, birthday and gender extras, then each test presses Next and,
 * where a confirm dialog appears, accepts it. Results are read back from the server's store,
 * polled while the main looper is drained so the asynchronous replies are delivered. An empty name
 * is checked to stop at a toast before any dialog.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.module.mine.AvatarEditActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The name step of a new account (LoginTransientActivity.doNewUser with the name, birthday and
 * gender the sign-in brought): once the gender is confirmed the name goes to the server and the
 * avatar step opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Register1NameTest {

    /**
     * A class rule, so one seeded server and store serve every test here; each test writes to the
     * same user 10003.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private Register1NameActivity open(String name) {
        // Opens a server session for seeded user 10003 and installs its id, so the screen's
        // requests update that user's record, which is the one the asserts read.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Register1NameActivity.class);
        i.putExtra("name", name);
        i.putExtra("birthday", "1992-3-5");
        // Gender "2" is the value that leaves radioFemale checked, as the first test asserts.
        i.putExtra("gender", "2");
        return Robolectric.buildActivity(Register1NameActivity.class, i).setup().get();
    }

    @Test
    public void sendsTheNameAndGenderThenOpensTheAvatarStep() throws Exception {
        Register1NameActivity activity = open("小周");
        assertEquals("小周", ((EditText) activity.findViewById(R.id.edit_normal)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioFemale)).isChecked());

        ((Button) activity.findViewById(R.id.btnNext)).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted, so the next screen has been started before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AvatarEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Polls up to 1500 times, 20 ms apart (about 30 s), draining the main looper each round,
        // until the store holds the new name; the avatar screen is already started by then, so the
        // server write is awaited separately.
        for (int i = 0; i < 1500 && !"小周".equals(Store.text(api.store().get("users", "10003"), "name")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小周", Store.text(api.store().get("users", "10003"), "name"));
        assertEquals("2", Store.text(api.store().get("users", "10003"), "gender"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sendsTheBirthdayPickedInTheStep() throws Exception {
        Register1NameActivity activity = open("小周");
        ((DatePicker) activity.findViewById(R.id.datePicker1)).updateDate(1988, 6, 21);

        Finger.tap(activity.findViewById(R.id.btnNext));
        Finger.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // DatePicker months count from zero, so updateDate(1988, 6, 21) is July and the server
        // receives "1988-7-21".
        for (int i = 0; i < 1500 && !"1988-7-21".equals(Store.text(api.store().get("users", "10003"), "birthday")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1988-7-21", Store.text(api.store().get("users", "10003"), "birthday"));
    }

    @Test
    public void anEmptyNameIsNotSent() {
        Register1NameActivity activity = open("");
        // Clears the recorded dialog so the assertNull below sees only what this click shows.
        ShadowAlertDialog.reset();
        ((Button) activity.findViewById(R.id.btnNext)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_input_name), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
