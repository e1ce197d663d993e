/*
 * Opens MultiSelectResultPagerActivity over path strings through a helper, clicks the menu item
 * with id 1 and reads the action bar counter and the result intent. One test deletes the middle of
 * three pictures and reads the other two back after finishing the activity itself. The other
 * deletes a lone picture and expects the activity to finish on its own with an empty list.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pager over the pictures picked for a post (DescImgActivity, "local:" paths and the tapped
 * one's position): "delete" drops the shown picture, the rest go back to the post; deleting the
 * last one closes the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectResultPagerTest {

    private MultiSelectResultPagerActivity open(String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectResultPagerActivity.class);
        intent.putStringArrayListExtra("selected_images", new ArrayList<>(Arrays.asList(paths)));
        // Starts on the second picture when there are at least two, otherwise on the first: three
        // paths give 3 - 2 = 1 and position 1; one path gives 1 - 2 = -1 and position 0.
        intent.putExtra("current_position", paths.length - 2 < 0 ? 0 : 1);
        return Robolectric.buildActivity(MultiSelectResultPagerActivity.class, intent).setup().get();
    }

    @Test
    public void deletesTheShownPictureAndReturnsTheRest() {
        MultiSelectResultPagerActivity activity = open("local:/sdcard/a.jpg", "local:/sdcard/b.jpg", "local:/sdcard/c.jpg");
        // The counter reads position plus one over the count: position 1 of 3 gives "2/3".
        assertEquals("2/3", activity.getSupportActionBar().getTitle().toString());

        // The click is delivered by menu item id. Idling the main looper afterwards lets posted
        // updates land before the title is read.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With b.jpg gone, c.jpg moves into position 1, now second of two.
        assertEquals("2/2", activity.getSupportActionBar().getTitle().toString());

        // The test calls finish itself and then reads the result code and list the activity has
        // set.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("local:/sdcard/a.jpg", "local:/sdcard/c.jpg"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("selected_images"));
    }

    @Test
    public void deletingTheLastPictureClosesThePager() {
        MultiSelectResultPagerActivity activity = open("local:/sdcard/a.jpg");
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // One picture minus one leaves an empty list, but the list is still present in the result.
        assertEquals(0, shadowOf(activity).getResultIntent().getStringArrayListExtra("selected_images").size());
    }
}
