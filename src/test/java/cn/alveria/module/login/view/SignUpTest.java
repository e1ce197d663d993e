package cn.alveria.module.login.view;

import static cn.alveria.module.login.view.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.AlbumPick;
import cn.alveria.R;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A sign-in with a phone number the server does not know opens the two profile steps in
 * LoginActivity (avatar, then name and gender); saving them reaches /main with the new account
 * named on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void newPhoneGoesThroughAvatarAndProfileToMain() throws Exception {
        String phone = "13900000077";
        assertNull(api.store().find("users", "phone", phone));

        LoginActivity login = CodeSignIn.enter(api, phone);
        waitFor(() -> login.findViewById(R.id.completeUserInfoLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.completeUserInfoLayout).getVisibility());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // step 1: saving without an avatar is refused
        View avatarPage = page(login, R.id.uploadAvatarView);
        avatarPage.findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.please_set_avatar), ShadowToast.getTextOfLatestToast());

        // the avatar comes from the album
        avatarPage.findViewById(R.id.uploadAvatarView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(login).getNextStartedActivity();
        AlbumPick.pick(login, album, 1);
        avatarPage.findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // step 2: name and gender
        View infoPage = page(login, R.id.userNameView);
        // the page first reloads the profile (gender included) from the server; let it arrive
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        infoPage.findViewById(R.id.userGenderLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionListView);
        options.performItemClick(null, 1, 1);
        // a name of blanks is refused
        ((EditText) infoPage.findViewById(R.id.userNameView)).setText("  ");
        infoPage.findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) infoPage.findViewById(R.id.userNameView)).setText("新朋友");
        infoPage.findViewById(R.id.saveView).performClick();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        JsonObject user = api.store().find("users", "phone", phone);
        assertEquals("新朋友", Store.text(user, "name"));
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals(1, user.getAsJsonArray("logos").size());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(LoginActivity login, int viewId) {
        for (android.support.v4.app.Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(viewId) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page with view " + viewId);
    }
}
