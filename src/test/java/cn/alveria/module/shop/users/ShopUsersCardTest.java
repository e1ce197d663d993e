/*
 * Checks the user deck of shop 20001 under Robolectric. Each test routes "/shopUserCard" from a
 * bare host activity and builds ShopUsersCardActivity from the intent the router started. The
 * first test waits for the adapter to fill, checks the four buttons' placement, then skips,
 * rewinds and likes, reading the adapter count after each tap. The second climbs from the shown
 * name to the deck's direct child and checks that card's size. The third repeats the opening with
 * the API unreachable and expects the error cover. topName forces its own layout, so it reads the
 * top card even when the window has not laid the deck out.
 */
package cn.alveria.module.shop.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.Finger;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.Unreachable;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The users met at a shop ("/shopUserCard", SHOP_ID): the deck shows the users checked in there,
 * the latest first; skipping the top card shows the next one, and rewinding brings it back. Its four
 * buttons (rewind, next, like, greet) each show a picture with its word under it and are touched by finger.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopUsersCardTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void skipsAndRewindsTheUsersMetAtTheShop() throws Exception {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopUserCard").withString("SHOP_ID", "20001").navigate(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();

        ShopUsersCardActivity activity = Robolectric.buildActivity(ShopUsersCardActivity.class, intent).setup().get();
        RecyclerView deck = (RecyclerView) activity.findViewById(R.id.contentView);
        // The adapter stays empty until the reply arrives, so counting earlier would see 0.
        waitFor(() -> deck.getAdapter().getItemCount() > 0);
        // The seed is expected to hold exactly two users at shop 20001.
        assertEquals(2, deck.getAdapter().getItemCount());
        assertEquals("Mia", topName(deck));
        // topName reads a forced layout, so this also requires the name to be shown in the
        // activity itself.
        assertTrue(Shown.waitFor(activity, "Mia"));
        View window = activity.getWindow().getDecorView();
        for (int id : new int[] {R.id.undoView, R.id.nextView, R.id.followView, R.id.chatView}) {
            ImageView button = (ImageView) activity.findViewById(id);
            int[] at = new int[2];
            // Fills at with the button's x and y in the window.
            button.getLocationInWindow(at);
            // The picture must lie wholly inside the window: in a window 360 wide, a button at x
            // 320 and 48 wide ends at 368 and fails.
            assertTrue("no picture shown on " + button.getContentDescription(), button.getDrawable() != null && button.isShown()
                    && button.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
                    && at[0] + button.getWidth() <= window.getWidth() && at[1] + button.getHeight() <= window.getHeight());
            // The word is found by the button's content description, so the label's text must
            // equal it.
            View word = Shown.text(activity, button.getContentDescription().toString());
            int[] wordAt = new int[2];
            // If no word is found, wordAt stays at 0, 0 and the null check below fails first,
            // before any height is read.
            if (word != null) {
                word.getLocationInWindow(wordAt);
            }
            // The word must share the button's left edge and start at or below its bottom: a
            // button at y 500 and 60 high needs the word at y 560 or lower.
            assertTrue("no word under " + button.getContentDescription(), word != null && wordAt[0] == at[0] && wordAt[1] >= at[1] + button.getHeight()
                    && wordAt[1] + word.getHeight() <= window.getHeight());
        }

        // Skipping drops the top card, so the count goes from 2 to 1.
        Finger.tap(activity.findViewById(R.id.nextView));
        assertEquals(1, deck.getAdapter().getItemCount());

        // Rewinding puts the skipped card back, so the count returns to 2.
        Finger.tap(activity.findViewById(R.id.undoView));
        assertEquals(2, deck.getAdapter().getItemCount());

        Finger.tap(activity.findViewById(R.id.followView)); // liking Mia takes her card off: the next user is on top
        assertEquals("阿杰", topName(deck));
    }

    private static String topName(RecyclerView deck) {
        // A RecyclerView has no children until it is laid out, so without this measure and layout
        // getChildAt(0) could return null; the code takes child 0 as the top card.
        deck.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        deck.layout(0, 0, 480, 800);
        return ((TextView) deck.getChildAt(0).findViewById(R.id.userNameView)).getText().toString();
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops at 1500 × 20 ms = 30 s without failing; the caller's assertions report a timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTopCardShowsTheUserAtItsSize() throws Exception {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopUserCard").withString("SHOP_ID", "20001").navigate(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        ShopUsersCardActivity activity = Robolectric.buildActivity(ShopUsersCardActivity.class, intent).setup().get();

        assertTrue(Shown.waitFor(activity, "Mia"));
        View deck = activity.findViewById(R.id.contentView);
        View card = Shown.text(activity, "Mia");
        // Climbs until the parent is the deck, so card is the deck's direct child that holds the
        // name.
        while (card.getParent() != deck) {
            card = (View) card.getParent();
        }
        View avatar = card.findViewById(R.id.userAvatarView);
        assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        // The text in the often-visit view must itself be found shown in the activity.
        assertTrue(Shown.text(activity, ((TextView) card.findViewById(R.id.oftenVisitView)).getText().toString()) != null);
        ViewGroup content = (ViewGroup) card;
        assertEquals(content.getChildAt(content.getChildCount() - 1).getBottom(), card.getHeight()); // the card ends where its texts do
    }

    /** With the API out of reach the deck cannot load: the cover says so. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNetworkErrorSaysSoOnTheCover() throws Exception {
        Unreachable.api(api, () -> {
            FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Router.getInstance().createRequest("/shopUserCard").withString("SHOP_ID", "20001").navigate(shop);
            ShopUsersCardActivity activity = Robolectric.buildActivity(ShopUsersCardActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();

            assertTrue(Shown.waitFor(activity, "网络连接失败"));
            // The words must come from the network-error view, not from another view with the same
            // text.
            assertEquals(R.id.networkUnavailableView, Shown.text(activity, "网络连接失败").getId());
        });
    }
}
