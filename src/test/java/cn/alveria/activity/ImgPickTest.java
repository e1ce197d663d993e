package cn.alveria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import cn.alveria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image picking screen: it starts and shows its title bar (its onCreate only sets the layout). */
@RunWith(RobolectricTestRunner.class)
public class ImgPickTest {

    @Test
    public void startsWithItsLayout() {
        ImgPickActivity activity = Robolectric.buildActivity(ImgPickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImgPickActivity.class)).setup().get();

        assertNotNull(activity.findViewById(R.id.navbar));
        assertFalse(activity.isFinishing());
    }
}
