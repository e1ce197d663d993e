package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover tab (/guangGuang, the main pager's second page) shows the hot-topic row with the
 * two topics stored on the stand-in server for the user's city.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangguangHotTopicsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheHotTopicsOfTheServer() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/guangGuang"); // as MainActivity's pager takes its pages
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.mainList);

        // the first load waits for a location fix (at most 5 s) before it asks the server
        waitFor(() -> "一碗好面".equals(topic(list, R.id.topicSecond)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("周末去哪儿", topic(list, R.id.topicOne));
        assertEquals("一碗好面", topic(list, R.id.topicSecond));
    }

    /** The text of a slot of the hot-topic row (the list's last row) once the list is laid out there, or null. */
    private static String topic(RecyclerView list, int slot) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.layout(0, 0, 480, 1600);
        View row = list.findViewById(R.id.hotTopicLayout);
        TextView text = (TextView) list.findViewById(slot);
        if (row == null || !row.isShown() || !text.isShown()) {
            return null;
        }
        return text.getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
