/*
 * Opens DispatchActivity with a dface: VIEW link and checks which screen it starts, the extra it
 * passes on and that it finishes itself. The route table is registered on the application first,
 * so the link's path can resolve.
 */
package cn.alveria.component.router.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.alveria.module.base.RouteTable;
import cn.alveria.module.login.view.PrivacyAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {

    @Test
    public void dfaceLinkIsRoutedAndDispatchFinishes() {
        RouteTable.register(RuntimeEnvironment.getApplication());
        // a link as the push handlers build it: scheme dface, route path, query values as params
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dface:/privacyProtocol?FROM=push"));

        // setup() takes the activity through create, start and resume, so dispatch has already
        // happened when get() returns.
        DispatchActivity activity = Robolectric.buildActivity(DispatchActivity.class, link).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), started.getComponent().getClassName());
        // The query value arrives as a string extra under the same key: "?FROM=push" gives FROM =
        // "push".
        assertEquals("push", started.getStringExtra("FROM"));
        assertTrue(activity.isFinishing());
    }
}
