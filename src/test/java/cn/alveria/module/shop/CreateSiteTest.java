package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Creating a place ("/shopCreate" with the searched SHOP_NAME): the name comes prefilled from the
 * search; a name of blanks only is refused, any other name starts the creation.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSiteTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** As the shop search's not-found row opens it, with the searched name. */
    private static CreateSiteActivity open() {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopCreate").withString("SHOP_NAME", "街角书店").navigate(search);
        Intent intent = shadowOf(search).getNextStartedActivity();
        return Robolectric.buildActivity(CreateSiteActivity.class, intent).setup().visible().get();
    }

    @Test
    public void startsOnlyWithANonBlankName() {
        CreateSiteActivity activity = open();
        EditText name = (EditText) activity.findViewById(R.id.createSiteNameEditText);
        assertEquals("街角书店", name.getText().toString());
        Shown.text(activity, "多个地点").performClick();
        assertEquals(R.id.createSiteMultiRadioButton, ((RadioGroup) activity.findViewById(R.id.createSiteRadioGroup)).getCheckedRadioButtonId());

        name.setText("   ");
        shadowOf(activity).clickMenuItem(R.id.create_site_action_create);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // a real name starts the creation: the wait dialog shows while the place is located
        name.setText("街角书店");
        shadowOf(activity).clickMenuItem(R.id.create_site_action_create);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * From the nearby tab's 搜索, a finger on the not-found row of a search opens /shopCreate; the
     * name (once the searched name is cleared), phone and address fields show their words.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFieldsShowTheirWords() throws Exception {
        SearchSiteActivity search = SearchSiteTest.open();
        Finger.tap(search.searchBox.getInputView());
        search.searchBox.getInputView().setText("无名小馆");
        RecyclerView results = search.searchResultListView;
        // the row stays hidden until the reply to the query names it
        LaidOut.waitFor(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.searchSiteNotFoundNameTextView) != null
                && results.getChildAt(0).isShown() && results.getChildAt(0).getHeight() > 0);
        Finger.tap(results.getChildAt(0));
        Intent intent = shadowOf(search).getNextStartedActivity();
        CreateSiteActivity activity = Robolectric.buildActivity(CreateSiteActivity.class, intent).setup().visible().get();
        ((EditText) activity.findViewById(R.id.createSiteNameEditText)).setText("");
        int[] fields = {R.id.createSiteNameEditText, R.id.createSitePhoneEditText, R.id.createSiteAddressEditText};
        String[] words = {"名称", "电话", "地址"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) activity.findViewById(fields[i]);
            assertTrue(field.isShown() && field.getText().length() == 0);
            assertEquals(words[i], String.valueOf(field.getHint()));
        }
    }
}
