/*
 * Checks the Router's path dispatch under Robolectric against the app's own route table. Before
 * every test the table is registered on the application and a fresh FragmentActivity is built, so
 * each request resolves against the same registrations. One test follows a registered path to the
 * Intent it starts. Another follows an unregistered path to the error callback, and to no start at
 * all when no callback is given. The last recreates the caller between starting a screen for a
 * result and delivering that result.
 */
package cn.alveria.component.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.alveria.module.base.RouteTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // Registration has to come before the first createRequest; without it even /dial would
        // find no target.
        RouteTable.register(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void registeredPathReachesItsTarget() {
        // the shop page's phone link: /dial goes to the dialer navigator
        Router.getInstance().createRequest("/dial").put("PHONES", "10086").start(activity);

        // The shadow records started Intents instead of launching them, and getNextStartedActivity
        // takes the oldest one off that record.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // The PHONES value becomes a tel: URI, so "10086" turns into "tel:10086".
        assertEquals("tel:10086", started.getDataString());
    }

    @Test
    public void pathWithNoTargetTakesNotFoundPath() {
        // A one-element array lets the anonymous callback hand the error back out; the assertion
        // right after it relies on open calling onError before it returns.
        final Throwable[] error = new Throwable[1];
        Router.getInstance().createRequest("/shopTool").open(activity, new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Throwable t) {
                error[0] = t;
            }
        });
        // instanceof is false for null, so this fails both when onError never ran and when it got
        // another kind of error.
        assertTrue(error[0] instanceof IllegalAccessException);

        // without a callback the request just goes nowhere
        Router.getInstance().createRequest("/shopTool").open(activity);
        // Null means the shadow recorded no started Intent at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A screen opened for a result answers after its caller was made anew (the phone turned): nothing breaks. */
    @Test
    public void aResultAfterTheCallerWasRecreatedBreaksNothing() {
        // The controller is kept rather than the activity, because recreate works on it and get()
        // afterwards returns the new instance.
        ActivityController<FragmentActivity> caller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.getInstance().createRequest("/userInfoEdit").startForResult(caller.get(), new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        Intent started = shadowOf(caller.get()).getNextStartedActivity();

        // Recreation replaces the activity that called startForResult, and with it the instance
        // the callback was registered through.
        caller.recreate();
        // The result goes to the new instance, with the Intent that the old one started.
        shadowOf(caller.get()).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertFalse(caller.get().isFinishing());
    }
}
