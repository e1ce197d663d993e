/*
 * Opens the screen with no server involved. The typed name arrives through the "shopname" extra,
 * and the grid's size is checked against the R.array.shoptype resource.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import cn.alveria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing the type of a new place: it shows the typed name ready to edit and the place types
 * to pick from; the back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinNewShopTypeTest {

    @Test
    public void showsTheNameAndThePlaceTypes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckinNewShopTypeActivity.class);
        // The extra key the screen reads the name from.
        intent.putExtra("shopname", "转角书店");
        CheckinNewShopTypeActivity activity = Robolectric.buildActivity(CheckinNewShopTypeActivity.class, intent).setup().get();

        assertEquals("转角书店", ((EditText) activity.findViewById(R.id.tvShop)).getText().toString());
        GridView types = (GridView) activity.findViewById(R.id.grid_base);
        // The expected count comes from the resource itself, so adding a type to the array does
        // not break the check.
        String[] expected = activity.getResources().getStringArray(R.array.shoptype);
        assertEquals(expected.length, types.getAdapter().getCount());
        // The check reads position 1, not position 0.
        assertEquals("咖啡馆", types.getAdapter().getItem(1));

        activity.findViewById(R.id.btnLeft).performClick();
        // Runs the click's posted work so that finishing is visible to isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
