/*
 * Hosts the avatar page and the name and gender page in a bare FragmentActivity, wired by start()
 * to one CompleteInfoPresenter and a NoScrollViewPager whose adapter returns the avatar page at
 * position 0 and the info page at 1. start opens a server session for user 10001 and builds the
 * presenter's upload and account parts from the application's own private fields, so page requests
 * reach the ApiServerRule server. Tests click views directly, idle the main looper, and check
 * toasts, the pager position, the started activity and the server store.
 */
package cn.alveria.module.login.view;

import static cn.alveria.module.login.view.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.alveria.AlbumPick;
import cn.alveria.R;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.login.presenter.CompleteInfoPresenter;
import cn.alveria.module.login.util.NoScrollViewPager;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.storage.StorageDirectories;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.util.upload.UploadManager2;
import cn.alveria.util.upload2.Uploader;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The two profile completion pages, which nothing in the app opens, in a plain host with the
 * step pager they expect (avatar page, then name and gender page), signed in on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoTest {

    /**
     * Shared by both tests, so the name and gender saved by one test stay in the store for the
     * other.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * These fields are filled by start(), which each test calls first.
     */
    private FragmentActivity host;
    private NoScrollViewPager pager;
    private CompleteInfoPresenter presenter;
    private CompleteUserAvatarFragment avatarPage;
    private CompleteUserInfoFragment infoPage;

    @Test
    public void avatarPageWantsAnAvatarBeforeMovingOn() throws Exception {
        start();
        // With no avatar chosen, save is refused with a toast and the pager stays on page 0.
        avatarPage.getView().findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.please_set_avatar), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());

        avatarPage.getView().findViewById(R.id.uploadAvatarView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The upload button starts AlbumActivity for a result; the captured request is passed to
        // AlbumPick with the host.
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        AlbumPick.pick(host, album, 1);
        avatarPage.getView().findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an avatar picked, the same save moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // the name page, now shown, loads the name: let it land within this test
        EditText name = infoPage.getView().findViewById(R.id.userNameView);
        // The name arrives from the server after the page shows; waiting here keeps its request
        // from outliving this test.
        waitFor(() -> "小林".equals(name.getText().toString()));
    }

    @Test
    public void infoPageShowsTheServerNameAndSavesTheProfile() throws Exception {
        start();
        // The avatar path goes to the presenter directly, in place of the album pick of the first
        // test.
        presenter.saveAvatarPath(AlbumPick.photo().getPath());
        pager.setCurrentItem(1);
        View page = infoPage.getView();
        EditText name = page.findViewById(R.id.userNameView);
        waitFor(() -> "小林".equals(name.getText().toString()));
        assertEquals("小林", name.getText().toString());

        // Opens the gender option dialog; choosing item 0 is later stored on the server as gender
        // 1.
        page.findViewById(R.id.userGenderLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.optionListView)).performItemClick(null, 0, 0);
        // a name with the reserved word is refused
        name.setText("示例小林");
        page.findViewById(R.id.saveView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reserved word is refused before anything is saved, with the name_is_contain toast.
        assertEquals(host.getString(R.string.name_is_contain), ShadowToast.getTextOfLatestToast());

        name.setText("林小林");
        page.findViewById(R.id.saveView).performClick();
        // An accepted save ends by starting MainActivity; the store then holds the new name and
        // gender 1.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(host).getNextStartedActivity();
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals("林小林", Store.text(api.store().get("users", "10001"), "name"));
        assertEquals(1, api.store().get("users", "10001").get("gender").getAsInt());
        // A last idle runs main-thread work still queued from the save before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() throws Exception {
        DfaceApplication app = (DfaceApplication) RuntimeEnvironment.getApplication();
        String token = api.server().openSession(api.store().get("users", "10001"));
        ((SessionRepositoryImpl) field(app, "appRepository")).saveSession(new Account("10001", token));
        AccountRepositoryImpl account = (AccountRepositoryImpl) field(app, "userRepository");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The presenter gets an AvatarLoader built over UploadManager2 with the application's
        // uploader and the account repository taken from its fields.
        presenter = new CompleteInfoPresenter(host, new AvatarLoader(new UploadManager2(account,
                (Uploader) field(app, "uploader")), account, new ImageFileManager(new StorageDirectories(app))), account);
        avatarPage = new CompleteUserAvatarFragment();
        infoPage = new CompleteUserInfoFragment();
        // The info page reads the user's name through this repository, set directly on its field.
        infoPage.userInfoRepository = account;
        pager = new NoScrollViewPager(host, null);
        // FragmentPagerAdapter places its fragments into the container by id, so the pager needs
        // one before the adapter is set.
        pager.setId(R.id.completeUserInfoViewPager);
        // The avatar page receives the pager so its save can move to page 1.
        avatarPage.setViewPager(pager);
        avatarPage.setPresenter(presenter);
        infoPage.setPresenter(presenter);
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? avatarPage : infoPage;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Attaching the pager lets the adapter add both pages; the idle then runs those fragment
        // transactions so getView is ready for the tests.
        host.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private field declared on DfaceApplication, so target must be the application.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = DfaceApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
