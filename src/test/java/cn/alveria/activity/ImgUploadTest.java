/*
 * Robolectric tests that start ImgUploadActivity through its static starters from a plain host
 * Activity, take the intent the host recorded, and build the upload screen from that intent. Each
 * test then checks what the screen itself launches or does. The multi-pick path opens
 * MultiSelectAlbumActivity. A single pick with no gallery closes the screen with a toast. With
 * AlbumPick.gallery() called first, a faked gallery answer leads through OK to DescImgActivity.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import cn.alveria.AlbumPick;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity_new.MultiSelectAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking photos to upload (a scene's "add photos"): several photos are picked in the app's own
 * album; a single pick needs a gallery app, and without one the screen says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgUploadTest {

    /**
     * Builds the screen from the intent a starter issues, so its extras are exactly those the
     * starter writes. Passing true uses the multi-pick starter and false the single-pick one.
     */
    private static ImgUploadActivity open(boolean more) {
        Activity scene = Robolectric.buildActivity(Activity.class).setup().get();
        if (more) {
            ImgUploadActivity.startPickMoreActivity(scene, "街角咖啡", ImgUploadActivity.ActivityType.SCENE);
        } else {
            ImgUploadActivity.startPickActivity(scene, null, false, true, true, ImgUploadActivity.ActivityType.SCENE);
        }
        // The host is only a Robolectric activity, so the start is recorded rather than performed;
        // this pops that recorded intent.
        Intent intent = shadowOf(scene).getNextStartedActivity();
        return Robolectric.buildActivity(ImgUploadActivity.class, intent).setup().get();
    }

    @Test
    public void pickingSeveralPhotosOpensTheAlbum() {
        ImgUploadActivity activity = open(true);

        // The album is started for result during setup, so it is the first recorded for-result
        // start.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MultiSelectAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // Request code 4 is pinned here, so a change to the screen's album request code must be
        // mirrored in this test.
        assertEquals(4, album.requestCode);
    }

    @Test
    public void withoutAGalleryASinglePickClosesTheScreen() {
        ImgUploadActivity activity = open(false);

        // This test does not call AlbumPick.gallery(), so the single pick has nothing to answer it
        // and the screen finishes during setup.
        assertTrue(activity.isFinishing());
        // no server here: the application's init fails and its toast ("请检查网络") may come after this one
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.info_pick_activity_start_failed)));
    }

    @Test
    public void aPickedPhotoIsShownWithCancelAndOkAndOkOpensItsDescription() throws Exception {
        // Called before the screen is built, unlike the closing test above, so the single pick can
        // be answered.
        AlbumPick.gallery();
        // as a scene's picture button opens it for a shop
        Activity scene = Robolectric.buildActivity(Activity.class).setup().get();
        ImgUploadActivity.startScenePickActivity(scene, "街角咖啡", true, true, null, null, null, null,
                ImgUploadActivity.ActivityType.SCENE);
        ImgUploadActivity activity = Robolectric.buildActivity(ImgUploadActivity.class,
                shadowOf(scene).getNextStartedActivity()).setup().get();
        // The gallery request is the first for-result start; its intent is passed back to
        // receiveResult to match the answer to it.
        ShadowActivity.IntentForResult picked = shadowOf(activity).getNextStartedActivityForResult();
        // Answers RESULT_OK with a MediaStore image URI whose last segment is 1, as a gallery app
        // would hand back a picked photo.
        shadowOf(activity).receiveResult(picked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

        assertNotNull(Shown.text(activity, "取消"));
        TextView ok = Shown.text(activity, "确定");
        assertNotNull(ok);
        // OK sends the picked photo on to DescImgActivity, started for result with request code 9.
        ok.performClick();
        ShadowActivity.IntentForResult desc = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DescImgActivity.class.getName(), desc.intent.getComponent().getClassName());
        assertEquals(9, desc.requestCode);
    }
}
