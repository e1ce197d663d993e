package cn.alveria.module.login.view;

import static cn.alveria.module.login.view.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.AlbumPick;
import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.time.Duration;


import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A sign-in with a phone number the server does not know opens the two profile steps in
 * LoginActivity (avatar, then name and gender); saving them reaches /main with the new account
 * named on the server. A finger does it all in a phone's window.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void newPhoneGoesThroughAvatarAndProfileToMain() throws Exception {
        String phone = "13900000077";
        assertNull(api.store().find("users", "phone", phone));

        LoginActivity login = CodeSignIn.enter(api, phone);
        waitFor(() -> login.findViewById(R.id.completeUserInfoLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.completeUserInfoLayout).getVisibility());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // step 1: saving without an avatar is refused
        shadowOf(Looper.getMainLooper()).idle();
        View avatarPage = page(login, R.id.uploadAvatarView);
        Finger.tap(avatarPage.findViewById(R.id.saveView));
        assertEquals(login.getString(R.string.please_set_avatar), ShadowToast.getTextOfLatestToast());

        // the avatar comes from the album
        Finger.tap(avatarPage.findViewById(R.id.uploadAvatarView));
        ShadowActivity.IntentForResult album = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(login).getNextStartedActivity();
        AlbumPick.pick(login, album, 1);
        Finger.tap(avatarPage.findViewById(R.id.saveView));

        // step 2: name, gender (its word and its hint), the hint, 保存, one under the other
        View infoPage = page(login, R.id.userNameView);
        // the pager slides to it (Robolectric draws no frames: each step's computeScroll is what a
        // frame's draw calls), and the page first reloads the profile (gender included) from the
        // server; let both end
        View pager = login.findViewById(R.id.completeUserInfoViewPager);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pager.computeScroll();
        }
        assertEquals(0, LaidOut.x(infoPage));
        EditText name = infoPage.findViewById(R.id.userNameView);
        View genderRow = infoPage.findViewById(R.id.userGenderLayout);
        TextView hint = Shown.text(login, login.getString(R.string.info_no_gender));
        View save = infoPage.findViewById(R.id.saveView);
        assertEquals(login.getString(R.string.des_reg_name), name.getHint().toString());
        assertEquals(infoPage.getWidth(), name.getWidth());
        assertTrue(LaidOut.holds(genderRow, TextView.class, login.getString(R.string.info_sex)));
        assertTrue(hint != null && LaidOut.y(name) < LaidOut.y(genderRow)
                && LaidOut.y(genderRow) < LaidOut.y(hint) && LaidOut.y(hint) < LaidOut.y(save));
        assertTrue(genderRow.getHeight() >= 48 * login.getResources().getDisplayMetrics().density);

        Finger.tap(genderRow);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.optionListView);
        Finger.tap(options.getChildAt(1));
        // a list runs its item click once the row's pressed look has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // the row shows the chosen gender; the hint is gone
        TextView gender = infoPage.findViewById(R.id.userGenderTextView);
        assertTrue(gender.isShown() && "女".contentEquals(gender.getText()) && LaidOut.holds(genderRow, TextView.class, "女"));
        assertEquals(View.GONE, hint.getVisibility());
        // a name of blanks is refused
        name.setText("  ");
        Finger.tap(save);
        assertEquals(login.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast());
        name.setText("新朋友");
        Finger.tap(save);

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
