/*
 * Opens MeEditBirthdayActivity with a birthday in a Bundle and checks the picker's date, the sign
 * and Chinese zodiac it shows, and the result it returns on save. A second test checks that a year
 * under 12 years before now is pushed back.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.alveria.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The birthday picker of "My profile" (MeActivity, request 3): it opens on the profile's birthday,
 * shows the age and sign, and hands the picked date back with result code 3.
 */
@RunWith(RobolectricTestRunner.class)
public class MeEditBirthdayTest {

    private MeEditBirthdayActivity open(String birthday) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeEditBirthdayActivity.class);
        // The birthday travels under "birthday" as an unpadded "year-month-day" string.
        Bundle buddle = new Bundle();
        buddle.putString("birthday", birthday);
        intent.putExtras(buddle);
        return Robolectric.buildActivity(MeEditBirthdayActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheBirthdayAndSavesItWithResultCode3() {
        MeEditBirthdayActivity activity = open("1990-9-1");
        DatePicker dp = (DatePicker) activity.findViewById(R.id.datePicker1);
        assertEquals(1990, dp.getYear());
        // DatePicker months are zero-based, so the 9 of "1990-9-1" reads back as 8.
        assertEquals(8, dp.getMonth());
        assertEquals(1, dp.getDayOfMonth());
        assertEquals(activity.getString(R.string.c_virgo), ((TextView) activity.findViewById(R.id.me_constellation)).getText().toString());
        // The zodiac label for 1990 is the text "马".
        assertEquals("马", ((TextView) activity.findViewById(R.id.tvZodiacSign)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.action_save_changes);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // The date comes back with result code 3, not RESULT_OK, in the same unpadded format it
        // came in with.
        assertEquals(3, shadow.getResultCode());
        assertEquals("1990-9-1", shadow.getResultIntent().getStringExtra("birthday"));
    }

    @Test
    public void aYearUnder12YearsAgoIsMovedTwoYearsBack() {
        MeEditBirthdayActivity activity = open("1990-9-1");
        DatePicker dp = (DatePicker) activity.findViewById(R.id.datePicker1);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // With Y the current year, picking Y-11 (under 12 years ago) is moved two years back, so
        // the picker ends on Y-13.
        dp.updateDate(year - 11, 0, 15);
        assertEquals(year - 13, dp.getYear());
    }
}
