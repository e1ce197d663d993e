package cn.alveria.module.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The nearby tab (/lianLian, the main pager's first page) shows the stand-in server's shops around
 * the device's position as buildings.
 */
@RunWith(RobolectricTestRunner.class)
public class LianlianTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheShopsAroundTheDevice() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> t.areaStore.getAroundmeShops() != null);
        // the nearest shop is the top building and becomes the current area
        assertEquals("星空影院", tab.areaStore.getAroundmeShops().getName());
        TextView top = (TextView) tab.getView().findViewById(R.id.buildingLabel01);
        assertEquals("星空影院\n外滩店", top.getText().toString());
        assertNotNull(find(tab.getView().findViewById(R.id.buildingsView), "老张面馆"));
        // the top bar's scanner entry shows its icon
        ImageView scanner = (ImageView) tab.getView().findViewById(R.id.qrCodeScanner);
        assertTrue(scanner.isShown() && scanner.getHeight() > 0 && scanner.getDrawable() != null);
    }

    @Test
    public void laysTheNearbyBuildingsOutWithTheirLabelsOnThem() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        TextView label = Shown.text(tab.getActivity(), "星空影院\n外滩店");
        assertNotNull("the top building's label is not shown", label);
        // the top building (its container's building view) has a real size, not a few pixels
        View building = ((ViewGroup) tab.getView().findViewById(R.id.buildingContainer01)).getChildAt(0);
        float dp = building.getResources().getDisplayMetrics().density;
        assertTrue(building.getWidth() > 48 * dp);
        assertTrue("the building is " + building.getHeight() + " px high", building.getHeight() > 48 * dp);
        // the label sits on its building, not at the corner of the tab: it lies within the
        // building's width, and the foot of its block (name and user count) within its height
        Rect onBuilding = new Rect();
        building.getGlobalVisibleRect(onBuilding);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        assertTrue(at[0] > 0 && at[1] > 0);
        assertTrue(at[0] > onBuilding.left && at[0] + label.getWidth() < onBuilding.right);
        View block = tab.getView().findViewById(R.id.buildingLabelContainerView01);
        block.getLocationInWindow(at);
        int foot = at[1] + block.getHeight();
        assertTrue("the label ends at " + foot + ", the building spans " + onBuilding,
                foot > onBuilding.top && foot < onBuilding.bottom);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
