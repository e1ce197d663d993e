/*
 * Writes a small red PNG into a JUnit temporary folder, opens ImgZoomActivity with the extras a
 * scene's pick would pass, and checks three things. The photo is shown and laid out, a colour
 * button tints it, and saving finishes with RESULT_OK. The result carries the request type and the
 * path of an existing saved file. The TemporaryFolder rule gives each test a fresh folder and
 * removes it afterwards.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.utils.intent.IntentHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Fitting a picked or taken photo (from a scene's camera or album): it shows the photo, and saving
 * hands the saved file back with the request's type.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgZoomTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the screen the way SceneActivity does after a pick (request code 1). */
    private static ImgZoomActivity open(File img) {
        // IntentHelper turns the map into intent extras: "type" 1 must come back in the result,
        // and "imgfile" is the photo to open.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", "scene");
        params.put("type", 1);
        params.put("imgfile", img.getAbsolutePath());
        Intent intent = IntentHelper.newIntentWithParams(RuntimeEnvironment.getApplication(), ImgZoomActivity.class, params);
        return Robolectric.buildActivity(ImgZoomActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePhotoAndSavingHandsItBack() throws Exception {
        File img = folder.newFile("pick.png");
        // A 40x30 bitmap filled with red gives the screen a real decodable image without depending
        // on any asset.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(img)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImgZoomActivity activity = open(img);
        ImageView photo = (ImageView) activity.findViewById(R.id.imageView);
        assertNotNull(photo.getDrawable());
        // A height above zero shows the view was laid out and not only attached.
        assertTrue(photo.isShown() && photo.getHeight() > 0);
        // a colour button is shown, and pressing it tints the photo
        Shown.text(activity, "黑白").performClick();
        assertNotNull(photo.getDrawable().getColorFilter());

        activity.findViewById(R.id.btnRight).performClick();
        // Idling the main looper runs any work the save posted, so the result is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The default 0 keeps a missing "type" extra apart from the expected 1.
        assertEquals(1, result.getIntExtra("type", 0));
        // The handed-back path must name a file that exists on disk, not only a string.
        assertTrue(new File(result.getStringExtra("imgfile")).isFile());
    }
}
