package cn.alveria.module.post.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A like on a post's heart is sent although the row is bound again while the heart animates (a
 * reply of another list holding the post, not yet liked, rebinds it as PostViewHolder does).
 */
@RunWith(RobolectricTestRunner.class)
public class LikeViewTest {

    @Test
    public void aLikeIsToldAlthoughTheRowIsBoundAgainWhileTheHeartAnimates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LikeView heart = new LikeView(activity, null);
        List<Boolean> row = new ArrayList<>();
        heart.setOnCheckedChangeListener((view, liked) -> row.add(liked));

        heart.setChecked(true); // what the heart's tap does
        // bound again with the older post before the animation ends
        heart.setOnCheckedChangeListener(null);
        heart.updateState(false, false);
        List<Boolean> reboundRow = new ArrayList<>();
        heart.setOnCheckedChangeListener((view, liked) -> reboundRow.add(liked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(Collections.singletonList(true), row);
        assertEquals(Collections.emptyList(), reboundRow); // no unlike sent for the tap
    }
}
