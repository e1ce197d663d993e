package cn.alveria.module.user.view;

// DRAFT (helper user): runs once SelfHomePageActivity is injected (INJECT claim for helper di) and
// module.post.actions.FootprintFragment gets its view model factory (it fails the same way in
// UserHomePageTest). Goes to src/test/java/cn/alveria/module/user/view/SelfHomePageTest.java.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import com.aspsine.irecyclerview.IRecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in user's own home page (/selfHome, from the mine tab): the header shows the profile
 * the stand-in server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfHomePageTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void headerShowsTheProfile() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/selfHome").put("USER_ID", "10001").start(host);
        SelfHomePageActivity activity = Robolectric.buildActivity(SelfHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.homeRepository.refresh(); // the app takes up the stored session, as after sign-in
        activity.loadData();

        // the header sits in the list's header container
        IRecyclerView list = (IRecyclerView) activity.findViewById(R.id.contentRecyclerView);
        TextView name = (TextView) list.getHeaderContainer().findViewById(R.id.userNameView);
        for (int i = 0; i < 100 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小林", name.getText().toString());
        assertEquals("周末常去咖啡馆", ((TextView) list.getHeaderContainer().findViewById(R.id.userSignView)).getText().toString());
        assertTrue(Shown.waitFor(activity, "周末常去咖啡馆"));
    }
}
