package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My QR code (the mine tab's QR button): a QR code built from the text the stand-in server hands
 * out for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheUsersQrCode() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        // as MineFragment.openQRCode starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQRCodeActivity.class);
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class, intent).setup().get();

        ImageView qrCode = (ImageView) activity.findViewById(R.id.qrCode);
        for (int i = 0; i < 600 && qrCode.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(qrCode.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.avatarLayout).getVisibility());
    }

    @Test
    public void theMineTabsEntryOpensTheCodeAndTheNameOnScreen() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/mine");
        // the user taps the entry once the tab shows her profile
        assertTrue(Shown.waitFor(tab.getActivity(), "小林"));

        // the tab's QR entry is shown at a size a user can tap, with an image
        ImageView entry = (ImageView) tab.getView().findViewById(R.id.myQRCodeView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        assertNotNull(entry.getDrawable());
        entry.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyQRCodeActivity.class.getName(), intent.getComponent().getClassName());

        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class, intent).setup().visible().get();
        ImageView qrCode = (ImageView) activity.findViewById(R.id.qrCode);
        for (int i = 0; i < 600 && qrCode.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the name and the whole code lie inside the window
        assertTrue(Shown.waitFor(activity, "小林"));
        Rect shown = new Rect();
        assertTrue(qrCode.getGlobalVisibleRect(shown) && shown.height() == qrCode.getHeight() && shown.height() > 0);
    }
}
