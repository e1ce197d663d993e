package cn.alveria.module.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The nearby tab (/lianLian, the main pager's first page) shows the stand-in server's shops around
 * the device's position as buildings.
 */
@RunWith(RobolectricTestRunner.class)
public class LianlianTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheShopsAroundTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // as MainActivity's pager takes its pages
        LianlianFragment tab = (LianlianFragment) Router.getInstance().getFragment("/lianLian");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the device finds itself at the cinema of the seed (the corner cafe is nearer to 0,0)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2404);
        fix.setLongitude(121.4899);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        for (int i = 0; i < 200 && tab.areaStore.getAroundmeShops() == null; i++) {
            gps.simulateLocation(fix);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // AMap's network fix (no wifi or cells here) may fail before the GPS fix comes: the tab
            // then tips "定位失败" and the user pulls to refresh
            if (tab.locateState == 0 && "定位失败,换个姿势再来一次吧!".contentEquals(tab.tipsContentView.getText())) {
                tab.refresh();
            }
        }
        // the nearest shop is the top building and becomes the current area
        assertEquals("星空影院", tab.areaStore.getAroundmeShops().getName());
        TextView top = (TextView) tab.getView().findViewById(R.id.buildingLabel01);
        assertEquals("星空影院\n外滩店", top.getText().toString());
        assertNotNull(find(tab.getView().findViewById(R.id.buildingsView), "老张面馆"));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
