package cn.alveria.module.lianlian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.alveria.module.login.view.MainPages;

import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** The nearby tab (/lianLian) as MainActivity's pager takes it, on a device at the seed's cinema. */
public final class NearbyTab {
    private NearbyTab() {
    }

    /** Shows the tab and lets the device's GPS find itself at the cinema until done holds (30 s at most). */
    public static LianlianFragment locate(Predicate<LianlianFragment> done) throws Exception {
        // the device finds itself at the cinema of the seed (the corner cafe is nearer to 0,0)
        return locate(31.2404, 121.4899, done);
    }

    /** The same with the device's GPS finding itself at lat/lng. */
    public static LianlianFragment locate(double lat, double lng, Predicate<LianlianFragment> done) throws Exception {
        // the app's location manager is one for the JVM: a fix that an earlier test's app cached is not this device's
        java.lang.reflect.Field cached = cn.alveria.library.location.LocationManager.class.getDeclaredField("lastLocation");
        cached.setAccessible(true);
        cached.set(cn.alveria.library.location.LocationManager.getInstance(), null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LianlianFragment tab = MainPages.show("/lianLian"); // as MainActivity's pager takes its pages

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        for (int i = 0; i < 600 && !done.test(tab); i++) {
            gps.simulateLocation(fix);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // AMap's network fix (no wifi or cells here) may fail before the GPS fix comes: the tab
            // then tips "定位失败" and the user pulls to refresh
            if (tab.locateState == 0 && "定位失败,换个姿势再来一次吧!".contentEquals(tab.tipsContentView.getText())) {
                tab.refresh();
            }
        }
        return tab;
    }
}
