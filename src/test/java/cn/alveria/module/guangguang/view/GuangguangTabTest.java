package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover tab (/guangGuang, the main pager's second page) shows the city the stand-in server
 * places the user in, with its city picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DfaceApplication.class)
public class GuangguangTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheCityFromTheServer() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        // signs in as the login screen does: the application's session repository takes the account
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        // as MainActivity's pager takes its pages
        Fragment tab = Router.getInstance().getFragment("/guangGuang");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView city = (TextView) tab.getView().findViewById(R.id.cityView);
        // the first load waits for a location fix (at most 5 s) before it asks the server
        for (int i = 0; i < 200 && !"上海".contentEquals(city.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("上海", city.getText().toString());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.cityLayout).getVisibility());
    }
}
