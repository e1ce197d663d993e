/*
 * Drives ShopGuideFragment under Robolectric against the shops held in the store of the class's
 * ApiServerRule. Each test builds the guide activity through the router with guideOf. It then
 * attaches a new fragment with fragmentOf, wired to its own RecommendTopicListener floor dialog,
 * and checks one of four things: the floor-by-floor list, the empty cover and floor button, a
 * reused dialog row, or that a removed fragment can be collected. Shops are inserted before the
 * activity starts, so the fragment's first load already sees them. Replies reach the views only
 * when the main looper is idled, which waitFor, Shown.waitFor and the explicit idle calls do.
 */
package cn.alveria.module.shop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.entity.shop.SiteGuideModel;
import cn.alveria.model.shop.ShopPage;
import cn.alveria.module.shop.model.FloorDialogItem;
import cn.alveria.module.shop.model.ShopGuideViewPagerData;
import cn.alveria.module.shop.widget.RecommendTopicListener;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page of the mall guide in the guide screen ("sShopGuide"): the mall's shops floor by floor,
 * each floor headed by its name and shop count, and the floor dialog jumps to a floor.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGuideFragmentTest {

    /**
     * A class rule, so one rule instance and its store serve every test of this class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Eleven shops under 20003, two on floor 1 and nine on floor 2; opening the dialog and picking
     * 2F must scroll the list so the first 2F shop is on top.
     */
    @Test
    public void listsTheShopsFloorByFloorAndJumpsToAFloor() throws Exception {
        // the second floor holds more shops than a screen shows, so a jump to it puts its first row on top
        String[][] inside = {{"20111", "一楼奶茶", "1"}, {"20112", "一楼花店", "1"}, {"20113", "二楼书店", "2"},
                {"20114", "二楼一号", "2"}, {"20115", "二楼二号", "2"}, {"20116", "二楼三号", "2"}, {"20117", "二楼四号", "2"},
                {"20118", "二楼五号", "2"}, {"20119", "二楼六号", "2"}, {"20120", "二楼七号", "2"}, {"20121", "二楼八号", "2"}};
        // Each triple is id, name and floor; the floor is parsed to a number before it is stored,
        // and parentSid ties every shop to the mall 20003 that the guide opens.
        for (String[] s : inside) {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", s[0]);
            shop.addProperty("name", s[1]);
            shop.addProperty("parentSid", "20003");
            shop.addProperty("floor", Integer.parseInt(s[2]));
            api.store().insert("shops", shop);
        }
        // The shops are in the store before the activity and fragment exist, so the fragment's
        // first request already returns all eleven.
        ShopGuideActivity activity = guideOf("20003");
        RecommendTopicListener floors = new RecommendTopicListener(activity, 1);
        ShopGuideFragment guide = fragmentOf(activity, "20003", floors);
        RecyclerView list = guide.shopGuideListView;
        // Polls until the first reply has filled the adapter, for at most 30 s; on timeout the
        // count assertion below fails.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // One row per shop (2 + 9 = 11); the floor heading is part of the first row of each floor,
        // not a row of its own.
        assertEquals(11, list.getAdapter().getItemCount());
        // row binds a fresh holder, so this check does not depend on what the list has laid out.
        View first = row(list, 0);
        assertEquals("1F", ((TextView) first.findViewById(R.id.floorTextView)).getText().toString());
        // The heading's count is the number of shops on that floor: two on floor 1.
        assertEquals("共2家商家", ((TextView) first.findViewById(R.id.siteCountTextView)).getText().toString());
        assertEquals("一楼奶茶", ((TextView) first.findViewById(R.id.siteNameTextView)).getText().toString());
        // The second shop of floor 1 hides the heading, so a floor shows its name and count once.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.labelView).getVisibility());

        guide.floorGuideLayout.performClick();
        // The dialog is shown from a posted step, so the looper is idled before its state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floors.isShowing());
        // The activity's backdrop is shown while the floor dialog is open and hidden again once a
        // floor is picked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutBg).getVisibility());
        RecyclerView floorList = (RecyclerView) floors.findViewById(R.id.floorGuidelistView);
        // Two distinct floors among the shops give two dialog rows.
        assertEquals(2, floorList.getAdapter().getItemCount());
        assertTrue(Shown.onPanel(floorList));
        // Built with row, so the 2F row is available even if the dialog list has not laid it out.
        View second = row(floorList, 1);
        assertEquals("2F", ((TextView) second.findViewById(R.id.floorName)).getText().toString());
        // Picking a floor closes the dialog; the idle lets the close and the scroll request run.
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(floors.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutBg).getVisibility());
        // A 480 by 100 pixel exact size leaves room for only a few rows, so the list can actually
        // put a later position at the top when laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        // Position 2 is the first 2F shop, after the two floor-1 rows (positions 0 and 1).
        assertEquals(2, guide.layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * The place 20001 has no shops in the seed, so its page shows the empty cover; native graphics
     * make the button's word measure as it would draw.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the word measured as drawn
    public void aPlaceWithNoShopsSaysSoAndItsFloorButtonSaysWhatItOpens() throws Exception {
        // 街角咖啡 holds no shops: its guide page's cover says so
        ShopGuideActivity activity = guideOf("20001");
        // A dialog of its own for this test, since each dialog is bound to the activity it was
        // made with.
        RecommendTopicListener floors = new RecommendTopicListener(activity, 1);
        ShopGuideFragment guide = fragmentOf(activity, "20001", floors);
        // Shown.waitFor returns false when the text never appears, which the message then reports.
        assertTrue("the empty cover shows no 没有找到相关商家", Shown.waitFor(activity, "没有找到相关商家"));

        // the floor guide button says what it opens, whole inside it; a finger on it opens the floor dialog
        View word = guide.floorGuideLayout.getChildCount() == 1 ? guide.floorGuideLayout.getChildAt(0) : null;
        // The button must hold exactly one child, a TextView reading 楼层导航. The word must be shown,
        // wider than zero and no larger than the button in either direction, and the button must
        // have a background.
        assertTrue("the floor guide button shows no 楼层导航", word instanceof TextView && "楼层导航".contentEquals(((TextView) word).getText())
                && word.isShown() && word.getWidth() > 0 && word.getWidth() <= guide.floorGuideLayout.getWidth()
                && word.getHeight() <= guide.floorGuideLayout.getHeight() && guide.floorGuideLayout.getBackground() != null);
        // A tap on the button opens the floor dialog even when the page holds no shops.
        Finger.tap(guide.floorGuideLayout);
        assertTrue(floors.isShowing());
    }

    /**
     * A dialog row first shows 2F and is then rebound to B1 with no shops; a tap on it must report
     * nothing, not the 2F it showed first.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRowShowingAFloorWithNoShopsNoLongerJumpsToTheFloorItShowedBefore() throws Exception {
        ShopGuideActivity activity = guideOf("20003");
        RecommendTopicListener floors = new RecommendTopicListener(activity, 1);
        List<Integer> picked = new ArrayList<>();
        // Records each floorId the dialog reports; the list must stay empty.
        floors.setOnFloorSelectListener((parentId, floorId) -> picked.add(floorId));
        floors.setItems(FloorDialogItem.itemsOf(Arrays.asList(new Gson().fromJson("{sid: 2, name: '2F', shopCount: 3}", SiteGuideModel.Floor.class))));
        // Shown once with 2F so its row view exists before the items change.
        floors.show();
        shadowOf(Looper.getMainLooper()).idle();
        // the floors reload and the row of 2F now shows a floor that holds no shops
        floors.setItems(FloorDialogItem.itemsOf(Arrays.asList(new Gson().fromJson("{sid: 5, name: 'B1', shopCount: 0}", SiteGuideModel.Floor.class))));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView floorList = (RecyclerView) floors.findViewById(R.id.floorGuidelistView);
        // getChildAt takes the view the list laid out, not a freshly bound one, which is the view
        // that held the 2F binding.
        View row = floorList.getChildAt(0);
        assertEquals("B1", ((TextView) row.findViewById(R.id.floorName)).getText().toString());
        Finger.tap(row);
        // An empty list means the tap reported no floor at all.
        assertEquals(new ArrayList<Integer>(), picked);
    }

    /**
     * After the fragment that jumped through the dialog is removed, nothing the dialog keeps may
     * hold it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aGuideThatJumpedToAFloorAndIsGoneIsNotKeptByTheFloorDialog() throws Exception {
        ShopGuideActivity activity = guideOf("20001");
        // The fragment and dialog are made inside the helper, so once it returns no local variable
        // here refers to them strongly.
        WeakReference<ShopGuideFragment> gone = jumpToAFloorAndLeave(activity);
        ShadowDialog.reset(); // Robolectric keeps every dialog it showed; a device does not
        // Up to 50 rounds of collection and looper idling, stopping as soon as the weak reference
        // clears.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull("the floor dialog's listener still holds the guide that left", gone.get());
    }

    /** A guide page whose floor dialog jumps to a floor, then the page goes away. */
    private static WeakReference<ShopGuideFragment> jumpToAFloorAndLeave(ShopGuideActivity activity) throws Exception {
        // A new dialog bound to the activity, used only inside this helper.
        RecommendTopicListener floors = new RecommendTopicListener(activity, 1);
        ShopGuideFragment guide = fragmentOf(activity, "20001", floors);
        // Waiting for the empty cover makes sure the fragment's load has finished before the
        // dialog is used.
        assertTrue(Shown.waitFor(activity, "没有找到相关商家"));
        // The dialog gets a floor of its own, since 20001 has none to offer.
        floors.setItems(FloorDialogItem.itemsOf(Arrays.asList(new Gson().fromJson("{sid: 2, name: '2F', shopCount: 3}", SiteGuideModel.Floor.class))));
        Finger.tap(guide.floorGuideLayout);
        // Tapping the dialog's first laid-out row jumps to that floor, which goes through the
        // listener the fragment gave the dialog.
        Finger.tap(((RecyclerView) floors.findViewById(R.id.floorGuidelistView)).getChildAt(0));
        assertFalse(floors.isShowing());
        // commitNow removes the fragment at once, so its teardown has run before the reference is
        // handed back.
        activity.getSupportFragmentManager().beginTransaction().remove(guide).commitNow();
        // Only a weak reference leaves the helper, so the caller can check whether anything else
        // still holds the fragment.
        return new WeakReference<>(guide);
    }

    /** The guide screen ("sShopGuide") of the shop with its one page 全部, as the router starts it. */
    private static ShopGuideActivity guideOf(String shopSid) {
        // One guide page, named 全部 with sid 1, for the given shop.
        ShopPage page = new ShopPage();
        page.setSid(1);
        page.setShopSid(shopSid);
        page.setName("全部");
        // The router carries the pages as a Parceler-wrapped list under DATA, the way the shop
        // page sends them.
        ArrayList<ShopGuideViewPagerData> pages = new ArrayList<>();
        pages.add(new ShopGuideViewPagerData(page));
        // A bare started activity is needed only as the context the router navigates from.
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("sShopGuide").withParcelable("DATA", Parcels.wrap(pages)).navigate(shop);
        // The intent the router started carries the route's extras, so building the activity from
        // it gives what a real start would.
        Intent intent = shadowOf(shop).getNextStartedActivity();
        return Robolectric.buildActivity(ShopGuideActivity.class, intent).setup().get();
    }

    /** The shop's guide list on the guide screen, its floor button opening the floor dialog. */
    private static ShopGuideFragment fragmentOf(ShopGuideActivity activity, String shopSid, RecommendTopicListener floors) {
        // Made by hand, so its presenter source is copied from the activity's shopRepository.
        ShopGuideFragment guide = new ShopGuideFragment();
        guide.presenterFactory = activity.shopRepository;
        // The site is set before the commit, as commitNow runs the fragment's lifecycle at once
        // and its load may use it.
        guide.setSiteInfo(shopSid, 1);
        // The floor button opens this dialog, and the test keeps the same instance to inspect it.
        guide.setFloorDialog(floors);
        // Added to the activity's content view, alongside what the activity shows itself.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        return guide;
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The raw adapter type is needed to bind without knowing its holder class, hence the
        // unchecked warning.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly, so the row exists even when the list has not laid
        // out that position; the view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, about 30 s; it returns quietly on timeout and leaves the
        // failure to the caller's assertion.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Each idle runs what replies have posted to the main looper by then.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
