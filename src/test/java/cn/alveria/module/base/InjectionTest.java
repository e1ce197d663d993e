/*
 * Checks that the Robolectric application built from the manifest is a DfaceApplication and that
 * its injectors fill members in three places: a BlackListActivity on create, a ContactsFragment
 * committed to that activity, and a JPushOldReceiver once it has handled a broadcast.
 */
package cn.alveria.module.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.module.mine.ContactsFragment;
import cn.alveria.module.settings.BlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application named by the manifest builds the Dagger component, and the dagger-android
 * injectors fill an activity, a support fragment and a receiver as Android creates them.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    @Test
    public void applicationFromManifestInjectsActivityFragmentAndReceiver() throws Exception {
        DfaceApplication app = (DfaceApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.activityInjector());

        // create() alone runs onCreate, and the assertions below expect injection to have happened
        // by then, without start or resume.
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).create().get();
        AppBaseActivity base = activity;
        assertNotNull(base.networkReceiver);
        assertNotNull(base.sessionHandler);
        // assertSame checks identity: the activity must hold the very repository object that the
        // application holds.
        assertSame(app.userRepository, base.sessionRepository);

        ContactsFragment fragment = new ContactsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "contacts").commitNow();
        // The fragment's networkStatus must be the same object as its host activity's eventBus.
        assertSame(base.eventBus, ((ObserverBaseFragment) fragment).networkStatus);

        JPushOldReceiver receiver = new JPushOldReceiver();
        receiver.onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        // The receiver's logger is private, so reflection reads it after onReceive has run.
        java.lang.reflect.Field logger = JPushOldReceiver.class.getDeclaredField("logger");
        logger.setAccessible(true);
        assertNotNull(logger.get(receiver));
    }
}
