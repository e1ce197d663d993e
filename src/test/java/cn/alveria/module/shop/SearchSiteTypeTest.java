/*
 * Inserts one dining shop into the server's store, then hosts SearchSiteTypeFragment in a bare
 * FragmentActivity. The page gets the repository of a SiteResultFragment that was attached first
 * without a view. The test waits for the page's adapter to fill and binds the single row by hand
 * to check the name. It then clicks that row to see the shop page's activity started on the host.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.shop.model.ShopType;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The places of one type around (a page nothing hosts, in a plain activity that hands it the
 * app's shop repository as SiteResultFragment gets it injected): it lists the restaurants, and a
 * tap opens the place's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSiteTypeTest {

    /**
     * The seeded server and store are shared by every test in the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePlacesOfTheTypeAndOpensOne() throws Exception {
        // A record in the shape of the store's shops collection; the count of 1 asserted below
        // means it is the only entry the dining list gets.
        JsonObject dining = new JsonObject();
        dining.addProperty("id", "20211");
        dining.addProperty("name", "湘味小馆");
        dining.addProperty("type", "4");
        dining.addProperty("lat", 31.2310);
        dining.addProperty("lng", 121.4740);
        api.store().insert("shops", dining);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Added by tag with no container it has no view, and commitNow attaches it at once, so its
        // siteRepository is filled before the page reads it.
        SiteResultFragment injected = new SiteResultFragment();
        host.getSupportFragmentManager().beginTransaction().add(injected, "injected").commitNow();
        SearchSiteTypeFragment page = new SearchSiteTypeFragment();
        page.siteRepository = injected.siteRepository;
        // Set before the commit that attaches the page.
        page.setShopType(ShopType.DINING);
        // The page's view goes into the activity's content area; commitNow makes siteTypeListView
        // exist before the adapter is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        final RecyclerView.Adapter places = page.siteTypeListView.getIAdapter();
        waitFor(() -> places.getItemCount() > 0);
        assertEquals(1, places.getItemCount());
        assertEquals(View.GONE, page.loadingView.getVisibility());
        // The row is created and bound directly from the adapter with view type 0, not taken from
        // the laid-out list.
        RecyclerView.ViewHolder holder = places.createViewHolder(page.siteTypeListView, 0);
        places.bindViewHolder(holder, 0);
        assertEquals("湘味小馆", ((TextView) holder.itemView.findViewById(R.id.siteNameTextView)).getText().toString());

        // The row's click starts the shop page; Robolectric records that intent on the host.
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent site = shadowOf(host).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), site.getComponent().getClassName());
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before each pause, so it returns at once if already true. On timeout it returns
        // silently and leaves the caller's assertion to fail.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
