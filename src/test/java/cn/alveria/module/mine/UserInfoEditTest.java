package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Edit my profile (/userInfoEdit, from the mine tab's avatar) shows the signed-in user's profile
 * from the stand-in server, each value in its row beside its word; a finger changes the nickname
 * in the edit dialog and saves it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheProfile() throws Exception {
        UserInfoEditActivity activity = open();

        assertEquals("小林", ((TextView) activity.findViewById(R.id.userInfoEditNameTextView)).getText().toString());
        assertEquals("周末常去咖啡馆", ((TextView) activity.findViewById(R.id.userInfoEditSignatureTextView)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerChangesTheNicknameAndTheServerStoresIt() throws Exception {
        // one photo on the server: the grid holds it and the add tile
        JsonObject photo = new JsonObject();
        photo.addProperty("avatarSid", "e1");
        photo.addProperty("img", api.server().url() + "/files/seed/coffee.png");
        JsonArray logos = new JsonArray();
        logos.add(photo);
        api.store().get("users", "10001").add("logos", logos);
        try {
            UserInfoEditActivity activity = open();
            assertTrue(Shown.waitFor(activity, "小林"));

            // each row holds its word and its value, at a finger's height
            int[] rows = {R.id.userInfoEditNameLayout, R.id.userInfoEditAgeLayout, R.id.userInfoEditGenderLayout,
                    R.id.userInfoEditJobLayout, R.id.userInfoEditSignatureLayout};
            int[] values = {R.id.userInfoEditNameTextView, R.id.userInfoEditAgeTextView, R.id.userInfoEditGenderTextView,
                    R.id.userInfoEditJobTextView, R.id.userInfoEditSignatureTextView};
            String[] words = {activity.getString(R.string.me_name), activity.getString(R.string.des_me_brithday),
                    activity.getString(R.string.info_sex), activity.getString(R.string.user_info_edit_job),
                    activity.getString(R.string.me_sign)};
            for (int i = 0; i < rows.length; i++) {
                View row = activity.findViewById(rows[i]);
                TextView word = Shown.text(activity, words[i]);
                assertTrue(words[i], row.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density
                        && word != null && word.getParent() == row && activity.findViewById(values[i]).getParent() == row);
            }
            assertEquals(activity.findViewById(R.id.userInfoEditNameLayout), Shown.text(activity, "小林").getParent());
            // the photo cells (the seed user's photos and the add tile) are laid out at a size
            RecyclerView photos = (RecyclerView) activity.findViewById(R.id.personalAvatarRecyclerView);
            LaidOut.waitFor(() -> photos.getAdapter().getItemCount() == 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, photos.getChildCount());
            for (int i = 0; i < photos.getChildCount(); i++) {
                assertTrue(photos.getChildAt(i).getHeight() > 0 && photos.getChildAt(i).getWidth() > 0);
            }

            // the name row opens the edit dialog: the name in its field, 取消 and 确定 on its ends
            Finger.tap(activity.findViewById(R.id.userInfoEditNameLayout));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            EditText input = dialog.findViewById(R.id.userInfoEditDialogContentEditText);
            assertEquals("小林", input.getText().toString());
            TextView cancel = dialog.findViewById(R.id.userInfoEditDialogContentLeftText);
            TextView ok = dialog.findViewById(R.id.userInfoEditDialogContentRightText);
            assertShown(cancel, activity.getString(R.string.btn_cancel));
            assertShown(ok, activity.getString(R.string.btn_ok));
            input.setText("林小满");
            Finger.tap(ok);
            assertEquals("林小满", ((TextView) activity.findViewById(R.id.userInfoEditNameTextView)).getText().toString());

            // 保存 on the toolbar sends it
            TextView save = Shown.text(activity, "保存");
            assertNotNull(save);
            Finger.tap(save);
            LaidOut.waitFor(() -> "林小满".equals(Store.text(api.store().get("users", "10001"), "name")));
            assertEquals("林小满", Store.text(api.store().get("users", "10001"), "name"));
            assertTrue(activity.isFinishing());
        } finally {
            // the class's other tests meet the seed's user
            api.store().get("users", "10001").addProperty("name", "小林");
            api.store().get("users", "10001").add("logos", new JsonArray());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theJobPickerShowsItsEndsAndPutsTheJobInItsRow() throws Exception {
        UserInfoEditActivity activity = open();
        assertTrue(Shown.waitFor(activity, "小林"));

        Finger.tap(activity.findViewById(R.id.userInfoEditJobLayout));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertShown((TextView) picker.findViewById(R.id.commonJobPickerDialogLeftText), activity.getString(R.string.btn_cancel));
        TextView ok = picker.findViewById(R.id.commonJobPickerDialogRightText);
        assertShown(ok, activity.getString(R.string.btn_ok));
        // the picker starts on its first job
        Finger.tap(ok);
        assertFalse(picker.isShowing());
        TextView job = Shown.text(activity, "计算机/互联网/通信");
        assertTrue(job != null && job.getParent() == activity.findViewById(R.id.userInfoEditJobLayout));

        // saved, the job is in its row when the editor opens again
        try {
            Finger.tap(Shown.text(activity, "保存"));
            LaidOut.waitFor(() -> api.store().get("users", "10001").has("jobtype"));
            UserInfoEditActivity again = open();
            assertTrue(Shown.waitFor(again, "计算机/互联网/通信"));
            assertEquals(again.findViewById(R.id.userInfoEditJobLayout), Shown.text(again, "计算机/互联网/通信").getParent());
        } finally {
            api.store().get("users", "10001").remove("jobtype");
        }
    }

    /** Saved with the server out of reach, the editor says to check the network (it said nothing). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void savingWithoutTheServerSaysToCheckTheNetwork() throws Exception {
        UserInfoEditActivity activity = open();
        assertTrue(Shown.waitFor(activity, "小林"));
        Finger.tap(activity.findViewById(R.id.userInfoEditJobLayout));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonJobPickerDialogRightText));

        Unreachable.api(api, () -> {
            Finger.tap(Shown.text(activity, "保存"));
            LaidOut.waitFor(() -> ShadowToast.showedToast("请检查网络"));
            assertTrue(ShadowToast.showedToast("请检查网络"));
        });
    }

    /** The name dialog lies on an opaque panel across most of the window's width (it was as wide as the name, on the dimmed screen). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEditDialogSpansTheWindowOnAPanel() throws Exception {
        UserInfoEditActivity activity = open();
        assertTrue(Shown.waitFor(activity, "小林"));
        Finger.tap(activity.findViewById(R.id.userInfoEditNameLayout));
        View panel = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(panel.getWidth() > 0.8 * activity.getWindow().getDecorView().getWidth());
        assertTrue(Shown.onPanel(panel));
    }

    /** Signs in as the login screen does (the profile loaded, as the mine tab does) and opens /userInfoEdit as MineFragment.openUserInfoEdit does. */
    private static UserInfoEditActivity open() throws Exception {
        SignedIn.profile(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userInfoEdit").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertShown(TextView view, String word) {
        assertTrue(word, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && word.contentEquals(view.getText()));
    }
}
