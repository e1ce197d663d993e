package cn.alveria.module.login.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.alveria.R;
import cn.alveria.component.router.Router;

import org.robolectric.Robolectric;

/** The main screen's tabs as MainActivity's pager takes its pages: the router's fragment of a route. */
public final class MainPages {
    private MainPages() {
    }

    /** Shows the fragment of this route (/lianLian, /guangGuang, /chatHistory, /mine) in a screen of the app's theme. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T show(String route) {
        Fragment tab = Router.getInstance().getFragment(route);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (T) tab;
    }
}
