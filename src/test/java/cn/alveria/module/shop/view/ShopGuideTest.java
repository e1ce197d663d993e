package cn.alveria.module.shop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.model.shop.ShopPage;
import cn.alveria.module.shop.model.ShopGuideViewPagerData;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall guide ("sShopGuide" with the shop's guide pages under DATA, from the shop page): a
 * page lists the shops inside the mall floor by floor.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGuideTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheShopsInsideTheMall() throws Exception {
        String[][] inside = {{"20101", "一楼奶茶", "1"}, {"20102", "二楼书店", "2"}};
        for (String[] s : inside) {
            JsonObject shop = new JsonObject();
            shop.addProperty("id", s[0]);
            shop.addProperty("name", s[1]);
            shop.addProperty("parentSid", "20003");
            shop.addProperty("floor", Integer.parseInt(s[2]));
            api.store().insert("shops", shop);
        }
        ShopPage page = new ShopPage();
        page.setSid(1);
        page.setShopSid("20003");
        page.setName("全部");
        ArrayList<ShopGuideViewPagerData> pages = new ArrayList<>();
        pages.add(new ShopGuideViewPagerData(page));
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("sShopGuide").withParcelable("DATA", Parcels.wrap(pages)).navigate(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();

        ShopGuideActivity activity = Robolectric.buildActivity(ShopGuideActivity.class, intent).setup().get();
        waitFor(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.shopGuideListView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.shopGuideListView)).getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "二楼书店"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
