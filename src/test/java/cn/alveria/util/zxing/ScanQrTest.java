/*
 * Tests CaptureActivity as reached through the router's "/scanQR" route. Each test starts the
 * route from a plain host activity and takes the intent the host recorded for a result. It then
 * builds CaptureActivity from that intent by hand, since Robolectric records started activities
 * instead of launching them. The tests cover a decoded code travelling back to the host's
 * callback, the album path with its dim layer, the camera opening around pause and resume, and the
 * album label's readability over the black overlay. That last check uses a luminance contrast
 * ratio computed by the three helpers at the end.
 */
package cn.alveria.util.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.AlbumPick;
import cn.alveria.Finger;
import cn.alveria.Shown;
import cn.alveria.business.R;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The QR scan screen as the nearby tab opens it ("/scanQR" with the album option): it shows the
 * album entry, and a code read from the camera goes back to the caller as RESULT; while a photo
 * picked from the album is read, the dim layer over the screen takes the finger; left right after
 * its preview came, it opens the camera only when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest {

    @Test
    public void scannedCodeIsReturnedToTheCaller() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final String[] scanned = new String[1];
        // The callback keeps the RESULT extra only when the result code is RESULT_OK, so a
        // cancelled scan leaves scanned[0] null.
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
        // The host only recorded the start, so the request intent is taken from its shadow and
        // checked to target CaptureActivity.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        assertNotNull(Shown.text(scan, "相册"));

        // what CaptureActivityHandler hands over when the decode thread has read a code
        scan.handleDecodeResult(new Result(" https://app.example/c/8 ", null, null, BarcodeFormat.QR_CODE));
        // A second of looper time lets any delayed finish run before the screen is checked to be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(scan.isFinishing());
        // The scan's result code and intent are fed to the host by hand, which is what makes the
        // router's callback fire with an ActivityResult.
        shadowOf(host).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.example/c/8", scanned[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnTheAlbumWhileAPickedPhotoIsReadStartsNothing() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // No callback here: only the album's start and the layer are checked.
        Router.getInstance().createRequest("/scanQR").withParam("SCAN_ALBUM", true).start(host);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();

        Finger.tap(Shown.text(scan, "相册"));
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull("a finger on 相册 opened no album", album);
        // AlbumPick answers the recorded album request with a picked photo, so reading that photo
        // begins.
        AlbumPick.pick(scan, album, 1);
        View tips = scan.findViewById(R.id.tipsLayout);
        // the layer fades in (300 ms) and stays until a second after the photo is read
        for (int i = 0; i < 20 && tips.getAlpha() < 1f; i++) {
            // At most 20 steps of 30 ms, 600 ms in all or twice the fade, for the alpha to reach
            // 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertTrue("no layer while the photo is read", tips.isShown() && tips.getAlpha() == 1f);

        // Taps openAlbum by id while the layer is fully shown; the layer must still be there
        // afterwards and no second album request may be recorded.
        Finger.tap(scan.findViewById(R.id.openAlbum));
        assertTrue("the layer went before the finger", tips.isShown());
        assertNull("a finger on 相册 under the layer opened the album again", shadowOf(scan).getNextStartedActivityForResult());
    }

    @Test
    public void leavingRightAfterThePreviewCameOpensNoCameraUntilTheUserComesBack() {
        // Granting the camera up front means the camera's opening here depends only on the surface
        // and the screen's lifecycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Router.getInstance().createRequest("/scanQR").start(host);
        ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        CaptureActivity scan = screen.get();
        SurfaceView preview = scan.findViewById(R.id.scanPreview);
        // Robolectric never creates a real surface, so surfaceCreated is called by hand on each
        // callback registered on the fake holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder()); // the preview's surface is ready
        }

        screen.pause(); // the user leaves within half a second
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A second of looper time covers anything the screen delayed after the surface came; a
        // null handler means decoding never started.
        assertNull("the camera was opened and decoding after the screen was left", scan.getHandler());

        // Resuming is where the camera must open, shown by a handler now being present; the final
        // pause leaves the screen paused when the test ends.
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the camera did not open when the user came back", scan.getHandler());
        screen.pause();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void albumWordStandsOutOnTheBlackScreenBeforeTheCamera() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Router.getInstance().createRequest("/scanQR").withParam("SCAN_ALBUM", true).start(host); // as the nearby tab's scan
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        TextView album = Shown.text(scan, "相册");
        View overlay = scan.findViewById(R.id.captureOverlay);
        assertTrue("the black cover is not over the screen until the camera shows", overlay.isShown());
        // The overlay's background is read as a plain ColorDrawable; any other drawable would fail
        // this cast.
        int ground = ((ColorDrawable) overlay.getBackground()).getColor();
        double contrast = contrast(album.getCurrentTextColor(), ground);
        // The message prints both colours as eight hex digits, alpha first, so a failure shows
        // what was compared; 3 is the lowest ratio accepted.
        assertTrue(String.format("相册 is #%08x on #%08x (contrast %.1f)", album.getCurrentTextColor(), ground, contrast),
                contrast >= 3);
    }

    /** The contrast of a text colour over a ground colour (1 for the same colour, 21 for white on black). */
    private static double contrast(int text, int ground) {
        // The text colour is first blended onto the ground by its alpha, so a translucent text is
        // judged by the colour it actually shows; white at alpha 128 on black gives about 128 per
        // channel.
        double a = Color.alpha(text) / 255.0;
        double r = a * Color.red(text) + (1 - a) * Color.red(ground);
        double g = a * Color.green(text) + (1 - a) * Color.green(ground);
        double b = a * Color.blue(text) + (1 - a) * Color.blue(ground);
        double lt = luminance(r, g, b), lg = luminance(Color.red(ground), Color.green(ground), Color.blue(ground));
        // The 0.05 offset keeps the ratio finite for black; mid grey 128 (luminance about 0.216)
        // on black gives (0.216 + 0.05) / 0.05, about 5.3.
        return (Math.max(lt, lg) + 0.05) / (Math.min(lt, lg) + 0.05);
    }

    private static double luminance(double r, double g, double b) {
        // The weights sum to 1, so white scores exactly 1, with green counting most and blue
        // least.
        return 0.2126 * channel(r) + 0.7152 * channel(g) + 0.0722 * channel(b);
    }

    private static double channel(double v) {
        v /= 255.0;
        // Turns a 0 to 255 channel into linear light: values up to 0.03928 are scaled down
        // linearly and larger ones follow the 2.4 power curve; 10 gives about 0.003, 255 gives 1.
        return v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }
}
