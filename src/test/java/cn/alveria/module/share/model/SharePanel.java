/*
 * Finds the first list on screen in an activity's window and clicks the entry whose adapter item
 * is the given ShareItem, running the main looper before and after the click.
 */
package cn.alveria.module.share.model;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.time.Duration;

/** The share panel as a user meets it, once a ⋯ button has opened it. */
public final class SharePanel {
    private SharePanel() {
    }

    /** Taps the item of the open share panel. */
    public static void pick(Activity activity, ShareItem item) {
        // Runs pending main-thread work first, so a panel posted to open is laid out and shown
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView menu = findList(activity.getWindow().getDecorView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Compares by identity; every matching position is clicked, and no match clicks
            // nothing.
            if (menu.getAdapter().getItem(i) == item) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Advances the clock 400 ms, so callbacks the tap delayed run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Depth-first in child order. A hidden list is skipped, but its own children are still
     * searched.
     */
    private static AbsListView findList(View view) {
        if (view instanceof AbsListView && view.isShown()) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
