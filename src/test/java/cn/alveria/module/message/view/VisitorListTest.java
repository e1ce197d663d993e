package cn.alveria.module.message.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Who visited me (/visitorMessage, from the message tab): a visit that carries no name is shown
 * under the visitor's name from the stand-in server, and tapping it opens his home page.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorListTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aVisitIsShownUnderTheVisitorsServerName() throws Exception {
        VisitorListActivity activity = open();

        // a visit of user 10002 arrives (the notice names only the sender); the app's
        // incoming-message filter stores it
        XMPPChatMessage.XMPPNormalVisitMessage visit = new XMPPChatMessage.XMPPNormalVisitMessage();
        visit.packetId = "v1";
        visit.from = "10002";
        visit.to = "10001";
        visit.ts = System.currentTimeMillis();
        arrives(visit);

        ListView list = (ListView) activity.findViewById(R.id.visitorListView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.visitorListItemNameTextView);
        waitFor(() -> "阿杰".contentEquals(name.getText()));
        assertEquals("阿杰", name.getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signs in as user 10001 and opens the screen as the message tab does. */
    private static VisitorListActivity open() throws Exception {
        SignedIn.session(api, "10001");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/visitorMessage").go(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(VisitorListActivity.class, started).setup().get();
    }

    /** Hands the message to the app's filter of incoming chat messages, as the chat client does. */
    public static void arrives(XMPPChatMessage message) throws Exception {
        Field filter = DfaceApplication.class.getDeclaredField("messageFilter");
        filter.setAccessible(true);
        ((MessageFilter) filter.get(RuntimeEnvironment.getApplication())).handle(message);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
