/*
 * Sends two image addresses on the rule's server through /imagePreview with POSITION 1 and
 * SHOW_SAVE_MENU. It then builds ImagePreviewActivity from the intent the route started. The pager
 * must hold both pictures, open at index 1, and show a title of the one-based position over the
 * count.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A post's pictures full screen (route /imagePreview, as a post list sends them): the pager holds
 * every picture, opens at the tapped one and the title counts "n/total".
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void opensAtTheTappedPicture() throws Exception {
        ArrayList<PreviewImage> images = new ArrayList<>();
        // Both pictures are served by the rule's own server under /files/seed.
        images.add(PreviewImage.of(api.server().url() + "/files/seed/coffee.png"));
        images.add(PreviewImage.of(api.server().url() + "/files/seed/noodles.png"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // POSITION is zero-based, so 1 means the second picture and the title becomes 1 + 1 = 2
        // over 2 pictures, "2/2".
        Router.getInstance().createRequest("/imagePreview")
                .with("POSITION", 1)
                .with("SHOW_SAVE_MENU", true)
                .with("IMAGES", images)
                .open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.contentPagerView);

        // Two pictures sent in means two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", String.valueOf(activity.getSupportActionBar().getTitle()));
    }
}
