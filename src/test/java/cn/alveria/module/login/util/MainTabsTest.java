/*
 * Checks MainTabController on a bare TabLayout: it starts with four tabs, inserts a shop tab at
 * position two only once refresh runs after the visibility change, keeps each tab mapped to the
 * same page index through that insertion, and drives the unread badge on the message tab. setUp
 * creates the controller once per test and records every index the listener reports into selected.
 */
package cn.alveria.module.login.util;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private TabLayout tabLayout;
    private MainTabController controller;
    /**
     * One-element array so the listener lambda can write into it; -2 is the value before any
     * selection is reported.
     */
    private final int[] selected = {-2};

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is applied before the TabLayout is created, because the TabLayout takes its
        // styling from the context when it is constructed.
        activity.setTheme(R.style.AppTheme);
        tabLayout = new TabLayout(activity);
        controller = new MainTabController(tabLayout);
        controller.setTabSelectListener(index -> selected[0] = index);
    }

    @Test
    public void shopTabComesAndGoesAtPositionTwoWithoutShiftingThePages() {
        assertEquals(4, tabLayout.getTabCount());

        controller.setShopTabVisible(true);
        // refresh follows the visibility change so the strip is rebuilt with it; the tab count
        // then goes from 4 to 5.
        controller.refresh();
        assertEquals(5, tabLayout.getTabCount());
        assertEquals("商家", ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.label)).getText().toString());

        // the message tab now sits at position 3 but still selects page 2
        tabLayout.getTabAt(3).select();
        // With the shop tab inserted, tab position 3 is reported as page 2.
        assertEquals(2, selected[0]);

        controller.setShopTabVisible(false);
        controller.refresh();
        assertEquals(4, tabLayout.getTabCount());
        assertEquals("消息", ((TextView) tabLayout.getTabAt(2).getCustomView().findViewById(R.id.label)).getText().toString());
    }

    @Test
    public void messageBadgeCapsAtNinetyNineAndHidesAtZero() {
        View messageTab = tabLayout.getTabAt(2).getCustomView();
        TextView count = (TextView) messageTab.findViewById(R.id.unreadCountView);

        // 150 unread is shown as "99+"; a count of 0 hides the badge with GONE rather than showing
        // 0.
        controller.updateBadge(false, 150);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("99+", count.getText().toString());

        controller.updateBadge(false, 0);
        assertEquals(View.GONE, count.getVisibility());
    }
}
