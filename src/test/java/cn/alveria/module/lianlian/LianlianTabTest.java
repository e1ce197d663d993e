package cn.alveria.module.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.view.buildings.BuildingItem;
import cn.alveria.view.buildings.BuildingsView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowView;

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
        // once the nearby ads load, the top bar's ad entry shows its icon too
        ImageView ad = (ImageView) tab.getView().findViewById(R.id.showAdView);
        LaidOut.waitFor(ad::isShown);
        assertTrue(ad.isShown() && ad.getHeight() > 0 && ad.getDrawable() != null);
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

    /**
     * In a phone's window each shop's label stands on its own building: centred over it, its foot
     * on the building's roof, and inside the window. A finger's tap on a label opens no other shop
     * than the building's (the top label opens it; the others let the tap through to what lies
     * under them).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachLabelStandsOnItsBuilding() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the buildings' show animation
        View window = tab.getActivity().getWindow().getDecorView();
        int[] containers = {R.id.buildingContainer01, R.id.buildingContainer02, R.id.buildingContainer03, R.id.buildingContainer04,
                R.id.buildingContainer05, R.id.buildingContainer06, R.id.buildingContainer07, R.id.buildingContainer08};
        int[] labels = {R.id.buildingLabelContainerView01, R.id.buildingLabel02, R.id.buildingLabel03, R.id.buildingLabel04,
                R.id.buildingLabel05, R.id.buildingLabel06, R.id.buildingLabel07, R.id.buildingLabel08};
        int[] names = {R.id.buildingLabel01, R.id.buildingLabel02_locationName, R.id.buildingLabel03_locationName,
                R.id.buildingLabel04_locationName, R.id.buildingLabel05_locationName, R.id.buildingLabel06_locationName,
                R.id.buildingLabel07_locationName, R.id.buildingLabel08_locationName};
        int buildings = 0;
        for (int i = 0; i < 8; i++) {
            ViewGroup container = (ViewGroup) tab.getView().findViewById(containers[i]);
            if (container.getChildCount() == 0) {
                continue;
            }
            buildings++;
            Rect building = inWindow(container.getChildAt(0));
            View label = tab.getView().findViewById(labels[i]);
            Rect onScreen = inWindow(label);
            String name = ((TextView) tab.getView().findViewById(names[i])).getText().toString();
            String where = name + " at " + onScreen + ", its building at " + building + ", the window " + window.getWidth() + " x " + window.getHeight();
            assertTrue(where, onScreen.centerX() > building.left && onScreen.centerX() < building.right);
            assertTrue(where, onScreen.bottom > building.top && onScreen.bottom < building.bottom);
            assertTrue(where, new Rect(0, 0, window.getWidth(), window.getHeight()).contains(onScreen));

            Finger.tap(label);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the building's press
            Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
            String shop = api.store().where("shops", "name", name.split("\n")[0]).get(0).get("id").getAsString();
            assertTrue("a tap on " + name + " opened nothing", i > 0 || opened != null);
            assertTrue("a tap on " + name + " opened " + opened, opened == null || shop.equals(opened.getStringExtra("SHOP_ID")));
        }
        assertEquals(3, buildings);
    }

    /** A quick second tap on a building while its shop opens does not open the shop twice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDoubleTapOnABuildingOpensItsShopOnce() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the buildings' show animation
        View label = tab.getView().findViewById(R.id.buildingLabelContainerView01);
        shadowOf(tab.getActivity()).clearNextStartedActivities();
        Finger.tap(label);
        Finger.tap(label);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the building's press
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertNotNull("a tap on the cinema opened nothing", opened);
        assertEquals("20003", opened.getStringExtra("SHOP_ID"));
        assertNull("the second tap opened the shop again", shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    /** A nearby shop whose formatted name has one line only still stands among the buildings. */
    @Test
    public void aShopWithAOneLineNameStandsAsABuilding() throws Exception {
        JsonObject noodles = api.store().where("shops", "name", "老张面馆").get(0);
        JsonElement twoLines = noodles.get("namefmt");
        JsonArray oneLine = new JsonArray();
        oneLine.add("老张面馆");
        noodles.add("namefmt", oneLine);
        try {
            LianlianFragment tab = NearbyTab.locate(t -> find(t.getView().findViewById(R.id.buildingsView), "老张面馆") != null);
            assertNotNull("the noodle bar stands as no building", find(tab.getView().findViewById(R.id.buildingsView), "老张面馆"));
            assertNotNull(find(tab.getView().findViewById(R.id.buildingsView), "星空影院\n外滩店"));
        } finally {
            noodles.add("namefmt", twoLines);
        }
    }

    /**
     * On a phone the parts of each of the 34 kinds of building stand in their own places once its
     * show animation ends: every shown part lies inside its building and in the window, and none
     * lies wholly under the parts drawn after it (as when all lie on one spot at the corner).
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void eachBuildingShowsItsPartsApart() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        BuildingsView buildings = (BuildingsView) tab.getView().findViewById(R.id.buildingsView);
        View window = tab.getActivity().getWindow().getDecorView();
        int[] containers = {R.id.buildingContainer01, R.id.buildingContainer02, R.id.buildingContainer03, R.id.buildingContainer04,
                R.id.buildingContainer05, R.id.buildingContainer06, R.id.buildingContainer07, R.id.buildingContainer08};
        for (int first = 1; first <= 34; first += 8) {
            List<BuildingItem> kinds = new ArrayList<>();
            for (int kind = first; kind < first + 8 && kind <= 34; kind++) {
                BuildingItem item = new BuildingItem();
                item.setTitle(String.format("%03d", kind)); // the kind of building (BuildingsView.createBuilding)
                item.setSubtitle("shop " + kind);
                kinds.add(item);
            }
            assertTrue("the buildings' show animation did not end", played(buildings, kinds));
            for (int i = 0; i < kinds.size(); i++) {
                View building = ((ViewGroup) tab.getView().findViewById(containers[i])).getChildAt(0);
                Rect inWindow = inWindow(building);
                List<Rect> parts = new ArrayList<>();
                List<String> names = new ArrayList<>();
                collectShownParts(building, parts, names);
                assertTrue(kinds.get(i).getTitle() + " shows no part", parts.size() > 1);
                for (int p = 0; p < parts.size(); p++) {
                    String where = "building " + kinds.get(i).getTitle() + "'s " + names.get(p) + " at " + parts.get(p) + ", the building at " + inWindow;
                    assertTrue(where, inWindow.contains(parts.get(p)));
                    assertTrue(where, new Rect(0, 0, window.getWidth(), window.getHeight()).contains(parts.get(p)));
                    assertTrue(where + " lies under the parts drawn after it", showsPast(parts.get(p), parts.subList(p + 1, parts.size())));
                }
            }
        }
    }

    /**
     * A nearby shop whose building is of kind 019 stands with all twelve parts of it once the show
     * animation that a pull to refresh plays has ended.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBuildingOfKind019ShowsAllItsPartsAfterItsShow() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        JsonObject cinema = api.store().where("shops", "name", "星空影院").get(0);
        JsonElement kind = cinema.get("bt");
        try {
            cinema.addProperty("bt", "019");
            LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
            ViewGroup top = (ViewGroup) tab.getView().findViewById(R.id.buildingContainer01);
            View before = top.getChildAt(0);
            View label = tab.getView().findViewById(R.id.buildingLabelContainerView01);
            Finger.drag(tab.getView().findViewById(R.id.lianlianView), -500, 10, 20); // pull to refresh
            // the top label pops in once its building's own show has ended
            locateAgain(() -> top.getChildAt(0) != before && label.isShown(), 100);
            List<Rect> parts = new ArrayList<>();
            List<String> names = new ArrayList<>();
            collectShownParts(top.getChildAt(0), parts, names);
            assertEquals("building 019 shows only " + names, 12, parts.size());
            tab.setUserVisibleHint(false); // the user leaves the tab: it checks for coupons no more
            Replies.waitForAll(); // and no reply is still out when the next case starts
        } finally {
            cinema.add("bt", kind);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** A building of kind 028 stands with its roof (buildingView06, on its middle block) once its show has ended. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind028ShowsItsRoofAfterItsShow() throws Exception {
        LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
        BuildingsView buildings = (BuildingsView) tab.getView().findViewById(R.id.buildingsView);
        BuildingItem item = new BuildingItem();
        item.setTitle("028");
        item.setSubtitle("shop 28");
        List<BuildingItem> kinds = new ArrayList<>();
        kinds.add(item);
        played(buildings, kinds);
        View building = ((ViewGroup) tab.getView().findViewById(R.id.buildingContainer01)).getChildAt(0);
        assertTrue("the roof of building 028 is not shown", building.findViewById(R.id.buildingView06).isShown());
    }

    /**
     * A nearby shop whose building is of kind 006 stands, when the tab's own update shows it at once,
     * as its show ends: without part 4 (buildingView05), which the show hides again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind006ShownAtOnceLeavesOutThePartItsShowHides() throws Exception {
        View building = shownAtOnce("006");
        assertTrue(building.findViewById(R.id.buildingView08).isShown());
        assertFalse("part 4 of building 006 is shown", building.findViewById(R.id.buildingView05).isShown());
    }

    /** The same for kind 008: its views[8] (buildingView09) shows only from 400 to 600 ms of its show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind008ShownAtOnceLeavesOutThePartItsShowHides() throws Exception {
        View building = shownAtOnce("008");
        assertTrue(building.findViewById(R.id.buildingView05).isShown());
        assertFalse("buildingView09 of building 008 is shown", building.findViewById(R.id.buildingView09).isShown());
    }

    /** The same for kind 023: its views[7] (buildingView08) shows only from 700 to 1400 ms of its show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind023ShownAtOnceLeavesOutThePartItsShowHides() throws Exception {
        View building = shownAtOnce("023");
        assertTrue(building.findViewById(R.id.buildingView12).isShown());
        assertFalse("buildingView08 of building 023 is shown", building.findViewById(R.id.buildingView08).isShown());
    }

    /** The same for kind 028: its views[8] (buildingView12) shows only from 600 to 1000 ms of its show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind028ShownAtOnceLeavesOutThePartItsShowHides() throws Exception {
        View building = shownAtOnce("028");
        assertTrue(building.findViewById(R.id.buildingView11).isShown());
        assertFalse("buildingView12 of building 028 is shown", building.findViewById(R.id.buildingView12).isShown());
    }

    /** The same for kind 029: its views[15] (buildingView16) shows only from 800 to 1100 ms of its show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBuildingOfKind029ShownAtOnceLeavesOutThePartItsShowHides() throws Exception {
        View building = shownAtOnce("029");
        assertTrue(building.findViewById(R.id.buildingView07).isShown());
        assertFalse("buildingView16 of building 029 is shown", building.findViewById(R.id.buildingView16).isShown());
    }

    /** The cinema's building, of the given kind, as the tab shows it at once when the user comes back to it. */
    private static View shownAtOnce(String kind) throws Exception {
        JsonObject cinema = api.store().where("shops", "name", "星空影院").get(0);
        JsonElement was = cinema.get("bt");
        try {
            cinema.addProperty("bt", kind);
            LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
            ViewGroup top = (ViewGroup) tab.getView().findViewById(R.id.buildingContainer01);
            View before = top.getChildAt(0);
            tab.setUserVisibleHint(false); // the user goes to another page of the main pager and comes back
            tab.setUserVisibleHint(true);
            locateAgain(() -> top.getChildAt(0) != before && top.getChildAt(0).isShown(), 100);
            tab.setUserVisibleHint(false); // the user leaves the tab: it checks for coupons no more
            Replies.waitForAll(); // and no reply is still out when the next case starts
            return top.getChildAt(0);
        } finally {
            cinema.add("bt", was);
        }
    }

    /**
     * Shops that come in while the buildings' show animation still plays (the user went to another
     * page and came back) stand at once, and a finger's tap on the top one opens its shop.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopsThatComeInDuringTheShowOpenAtATap() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        try {
            LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "星空影院\n外滩店") != null);
            ViewGroup top = (ViewGroup) tab.getView().findViewById(R.id.buildingContainer01);
            View before = top.getChildAt(0);
            View buildings = tab.getView().findViewById(R.id.buildingsView);
            ShadowChoreographer.setPaused(true); // the show's frames come as the clock moves on
            Finger.drag(tab.getView().findViewById(R.id.lianlianView), -500, 10, 20); // pull to refresh
            locateAgain(() -> top.getChildAt(0) != before && buildings.isShown(), 100); // the show begins
            View playing = top.getChildAt(0);
            // the user goes to another page of the main pager and comes back: the tab asks again
            tab.setUserVisibleHint(false);
            tab.setUserVisibleHint(true);
            locateAgain(() -> top.getChildAt(0) != playing && buildings.isShown(), 10);
            ShadowChoreographer.setPaused(false);
            shadowOf(tab.getActivity()).clearNextStartedActivities();
            Finger.tap(tab.getView().findViewById(R.id.buildingLabelContainerView01));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the building's press
            Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertNotNull("a tap on the cinema opened nothing", opened);
            assertEquals("20003", opened.getStringExtra("SHOP_ID"));
            tab.setUserVisibleHint(false); // the user leaves the tab: it checks for coupons no more
            Replies.waitForAll(); // and no reply is still out when the next case starts
        } finally {
            ShadowChoreographer.setPaused(false);
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** The device's GPS finds it at the cinema again until done holds (200 rounds at most), the clock moving on by step ms a round. */
    private static void locateAgain(BooleanSupplier done, long step) throws InterruptedException {
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2404);
        fix.setLongitude(121.4899);
        fix.setAccuracy(10);
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            fix.setTime(System.currentTimeMillis());
            gps.simulateLocation(fix);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** The shown ImageViews (the parts) under the building, in drawing order, as they lie in the window. */
    private static void collectShownParts(View view, List<Rect> parts, List<String> names) {
        if (view instanceof ImageView && view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0) {
            parts.add(inWindow(view));
            names.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShownParts(((ViewGroup) view).getChildAt(i), parts, names);
            }
        }
    }

    /** Gives the buildings these kinds and plays their show; whether it ended within ten seconds. */
    private static boolean played(BuildingsView buildings, List<BuildingItem> kinds) {
        buildings.setData(kinds);
        boolean[] ended = {false};
        buildings.playShowAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        for (int i = 0; i < 100 && !ended[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ended[0];
    }

    /** Whether some pixel of part lies outside all of the later parts. */
    private static boolean showsPast(Rect part, List<Rect> later) {
        for (int x = part.left; x < part.right; x++) {
            for (int y = part.top; y < part.bottom; y++) {
                boolean covered = false;
                for (Rect over : later) {
                    covered |= over.contains(x, y);
                }
                if (!covered) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With more nearby ads than the seed's one, the tab's popup shows one a visit: the nearest on
     * the first visit (shown, so the loader stores it as seen today), then on each return to the tab
     * the next one not yet seen; a finger on its picture opens that ad's page.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachReturnPopsTheNextAdNotSeenToday() throws Exception {
        // two more ads beyond the seed's one by the cafe, each farther from the cinema
        JsonObject[] more = {ad("ad-2", "noodles", 31.2204, 121.4637), ad("ad-3", "shanghai", 31.2104, 121.4537)};
        try {
            LianlianFragment tab = NearbyTab.locate(t -> popup() != null);
            LianlianAdDialog first = popup();
            assertNotNull("no ad popped up on the first visit", first);
            ImageView seen = (ImageView) first.findViewById(R.id.lianlianAdImageView);
            LaidOut.waitFor(() -> seen.getDrawable() != null); // its picture shown: the loader stores the ad as seen
            Finger.tap(first.findViewById(R.id.lianlianAdCloseView));
            assertNull("关闭 left the popup up", popup());
            for (JsonObject row : more) {
                String next = row.get("key").getAsString();
                // the user goes to another page of the main pager and comes back
                tab.setUserVisibleHint(false);
                tab.setUserVisibleHint(true);
                LaidOut.waitFor(() -> popup() != null);
                LianlianAdDialog shown = popup();
                assertNotNull("no ad popped up on the return for " + next, shown);
                ImageView image = (ImageView) shown.findViewById(R.id.lianlianAdImageView);
                LaidOut.waitFor(() -> image.getDrawable() != null);
                shadowOf(tab.getActivity()).clearNextStartedActivities();
                Finger.tap(image);
                Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
                assertEquals("the popup's picture opened " + opened + ", not the page of " + next,
                        api.server().url() + "/ads/" + next, opened == null ? null : opened.getStringExtra("URL"));
            }
        } finally {
            for (JsonObject row : more) {
                api.store().remove("lianlianAds", row);
            }
        }
    }

    /** A nearby ad in the stand-in's store, its picture one of the seed's files and its page the server's. */
    private static JsonObject ad(String key, String picture, double lat, double lng) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("image", "{server}/files/seed/" + picture + ".png");
        row.addProperty("url", "{server}/ads/" + key);
        row.addProperty("lat", lat);
        row.addProperty("lng", lng);
        return api.store().insert("lianlianAds", row);
    }

    /** The nearby tab's ad popup on screen, or null. */
    private static LianlianAdDialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LianlianAdDialog && dialog.isShowing()) {
                return (LianlianAdDialog) dialog;
            }
        }
        return null;
    }

    private static Rect inWindow(View view) {
        return new Rect(LaidOut.x(view), LaidOut.y(view), LaidOut.x(view) + view.getWidth(), LaidOut.y(view) + view.getHeight());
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
