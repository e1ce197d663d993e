/*
 * Checks that NetworkMonitor, given a Wi-Fi connection and then no active network in quick
 * succession, ends up reporting no connection. Two calls to onNetworkChanged stand in for two
 * broadcasts. A real-time wait and a drain of the main looper then let any work those calls posted
 * run before isConnected is read.
 */
package cn.alveria.util.network;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connection state that NetworkChangeReceiver's broadcasts feed (the screens and the chat read it).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void aNetworkLostRightAfterItCameLeavesTheStateDisconnected() throws Exception {
        NetworkMonitor monitor = new NetworkMonitor(RuntimeEnvironment.getApplication());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

        monitor.onNetworkChanged(wifi);
        monitor.onNetworkChanged(null); // the next broadcast finds no active network
        // Half a second of real time passes before the main looper is drained, so anything the
        // monitor scheduled after the two changes has run by the assertion.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(monitor.isConnected());
    }
}
