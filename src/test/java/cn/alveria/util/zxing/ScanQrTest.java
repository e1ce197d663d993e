package cn.alveria.util.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import cn.alveria.Shown;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The QR scan screen as the nearby tab opens it ("/scanQR" with the album option): it shows the
 * album entry, and a code read from the camera goes back to the caller as RESULT.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    @Test
    public void scannedCodeIsReturnedToTheCaller() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] scanned = new String[1];
        Router.getInstance().createRequest("/scanQR")
                .withParam("SCAN_ALBUM", true)
                .start(host, new RouteCallback() {
                    @Override public void onSuccess(Object response) {
                        ActivityResult result = (ActivityResult) response;
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            scanned[0] = result.getData().getStringExtra("RESULT");
                        }
                    }

                    @Override public void onError(Throwable e) {
                    }
                });
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        assertNotNull(Shown.text(scan, "相册"));

        // what CaptureActivityHandler hands over when the decode thread has read a code
        scan.handleDecodeResult(new Result(" https://app.example/c/8 ", null, null, BarcodeFormat.QR_CODE));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(scan.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.example/c/8", scanned[0]);
    }
}
