/*
 * Checks two data-binding layouts in a bare activity. The boot layout's binding must hold the very
 * views the screen shows. The user card must show a bound item's fields once the bindings run.
 */
package cn.alveria.business.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.business.AppResources.LayoutRes;
import cn.alveria.business.R;
import cn.alveria.model.topic.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootAdBindingTest {

    @Test
    public void bootLayoutBindsTheAdViewsTheScreenShows() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // as BootActivity.onCreate does
        ImageAdBinding binding = DataBindingUtil.setContentView(activity, LayoutRes.activity_boot);

        // The binding is the one attached to the root, and its fields are the same view objects
        // the activity finds by id, so text set through the binding appears on screen.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        assertSame(activity.findViewById(R.id.adLayout), binding.contentLayout);
        assertSame(activity.findViewById(R.id.adView), binding.adImage);
        binding.countDownText.setText("跳过3s");
        assertEquals("跳过3s", ((TextView) activity.findViewById(R.id.countDown)).getText().toString());
    }

    @Test
    public void userCardShowsTheBoundItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.include_shop_user_tags, null, false);
        Topic item = new Topic();
        item.setCreatedAt("2026-12-14");
        item.setFeatured(true);

        // executePendingBindings applies the item now rather than on the next frame, so the views
        // can be read right away.
        binding.setItem(item);
        binding.executePendingBindings();

        // The card is the root's first child, and the text showing createdAt is the card's second
        // child.
        ViewGroup card = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(0);
        TextView nameText = (TextView) card.getChildAt(1);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("2026-12-14", nameText.getText().toString());
        assertEquals(View.VISIBLE, nameText.getVisibility());
    }
}
