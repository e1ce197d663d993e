/*
 * Signs user 10001 in through the application's own session and profile repositories, read by
 * reflection, then routes to the shop page for 20002. It steps from the post button to the editor
 * and from the add tile to the album, building each next screen from the intent the previous one
 * recorded. Two picked photos and a text are released. The server's store is polled for this
 * user's post of the shop, its text and stored image files are checked, and the editor's result is
 * handed back to the shop page to see the text shown there.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.AlbumPick;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A photo post from the shop page: its post button opens /ugcEdit, whose add tile opens the
 * album; two photos picked there and a text are posted, stored by the stand-in server, and shown
 * on the shop's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPhotoPostTest {

    /**
     * The seeded server and store are shared by every test in the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void twoAlbumPhotosAndATextArePostedAndShown() throws Exception {
        // the device is online: the screens' network receivers get the sticky connectivity broadcast
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The token the server issues for user 10001 authorises the requests made later.
        String token = api.server().openSession(api.store().get("users", "10001"));
        // The private fields hold the application's own repositories, so saving the session here
        // makes every screen that uses them act as user 10001.
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        Field profile = DfaceApplication.class.getDeclaredField("userRepository");
        profile.setAccessible(true);
        AccountRepositoryImpl account = (AccountRepositoryImpl) profile.get(RuntimeEnvironment.getApplication());
        // subscribe sends the profile request; the wait below holds until the repository provides
        // user 10001.
        account.refreshSelfInfo().subscribe();
        LaidOut.waitFor(() -> "10001".equals(account.provide().getUserId()));

        // A bare host that only records the router's intent for the shop page.
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity shop = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // A title with the shop's name shows its details arrived before the post button is
        // clicked.
        LaidOut.waitFor(() -> "老张面馆".contentEquals(((TextView) shop.findViewById(R.id.titleView)).getText()));
        shop.findViewById(R.id.issuePostButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The for-result record keeps the request code with the intent, which receiveResult needs
        // at the end.
        ShadowActivity.IntentForResult toEditor = shadowOf(shop).getNextStartedActivityForResult();
        SiteChatSendActivity editor = Robolectric.buildActivity(SiteChatSendActivity.class, toEditor.intent).setup().get();

        // Row 0 of the editor's image grid holds the add button.
        LaidOut.row((RecyclerView) editor.findViewById(R.id.siteChatSendImagesRecyclerView), 0)
                .findViewById(R.id.siteChatSendImagesGridItemAddButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        AlbumPick.pick(editor, album, 2);
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.siteChatSendImagesRecyclerView)).getAdapter().getItemCount());
        ((EditText) editor.findViewById(R.id.uploadMultiImageEditText)).setText("两碗面都不错");
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.upload_multi_image_action_release, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The editor finishing shows the release was accepted.
        assertTrue(editor.isFinishing());

        // The upload runs off the main thread, so the store is polled until the post appears.
        LaidOut.waitFor(() -> !mine(api.store().where("posts", "shopSid", "20002")).isEmpty());
        List<JsonObject> posts = mine(api.store().where("posts", "shopSid", "20002"));
        assertEquals(1, posts.size());
        assertEquals("两碗面都不错", Store.text(posts.get(0), "content"));
        JsonArray imgs = posts.get(0).getAsJsonArray("imgs2");
        assertEquals(2, imgs.size());
        for (int i = 0; i < 2; i++) {
            String url = Store.text(imgs.get(i).getAsJsonObject(), "url");
            assertNotNull(url, api.store().file(url.substring(url.indexOf("/files/") + "/files/".length())));
        }

        // The request is matched by the editor intent; no result data is passed back.
        shadowOf(shop).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), null);
        // the shop page's post section gets the posts of the shop's users from the server
        assertTrue(Shown.waitFor(shop, "两碗面都不错"));
        // Runs what the result handling still has posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only posts whose userSid is "10001", so posts of the shop by other users are not
     * counted; an empty input gives an empty list.
     */
    private static List<JsonObject> mine(List<JsonObject> posts) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) {
            if ("10001".equals(Store.text(p, "userSid"))) {
                found.add(p);
            }
        }
        return found;
    }
}
