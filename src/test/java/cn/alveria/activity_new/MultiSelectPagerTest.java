package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.app.DfaceApplication;
import cn.alveria.ui.album.SelectedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The album's full-screen preview (MultiSelectAlbumFragment's "preview", is_preview true): it is
 * titled "预览" and "next" stays off while nothing is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DfaceApplication.class)
public class MultiSelectPagerTest {

    @Test
    public void previewsThePicks() {
        SelectedImages.getInstance().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectPagerActivity.class);
        intent.putExtra("is_preview", true);
        MultiSelectPagerActivity activity = Robolectric.buildActivity(MultiSelectPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预览", activity.getSupportActionBar().getTitle().toString());
        assertFalse(activity.findViewById(R.id.next).isEnabled());
    }
}
