/*
 * Pushes a plain Activity and then a FragmentActivity onto the Application singleton's activity
 * stack and checks its lookups: the last pushed screen, the last screen not of a given class, and
 * presence by class name. Finishing by class must mark the FragmentActivity as finishing, and pull
 * must remove it.
 */
package cn.alveria.activity.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The oldest screens push themselves on the Application's activity stack and ask it for the last
 * running screen and for screens to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void activityStackFindsAndFinishesRunningScreens() {
        Application app = Application.getInstance();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).create().get();
        app.push(first);
        app.push(second);

        // With no argument the lookup returns the screen pushed last.
        assertSame(second, app.getLastRunningActivity());
        // With a class given, the lookup passes over the FragmentActivity on top and returns the
        // plain Activity below it.
        assertSame(first, app.getLastRunningActivity(FragmentActivity.class));
        assertTrue(app.hasActivity(FragmentActivity.class.getName()));

        // Finishing by class with RESULT_OK must reach the FragmentActivity instance, shown by
        // isFinishing().
        app.finishActivity(FragmentActivity.class, Activity.RESULT_OK);
        assertTrue(second.isFinishing());
        // Only after pull is the screen gone from the stack, so hasActivity turns false.
        app.pull(second);
        assertFalse(app.hasActivity(FragmentActivity.class.getName()));
    }
}
