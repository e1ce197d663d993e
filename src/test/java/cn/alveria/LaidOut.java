package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/** A list as the user sees it once laid out at phone size, and the views that its rows hold. */
public final class LaidOut {
    private LaidOut() {
    }

    /** The list measured and laid out at 480 x 1600 px. */
    public static View of(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The rows of the list that, scrolled to and laid out (480 x 800 px), hold a view of the type (with the text, if one is given). */
    public static int rows(View view, Class<?> type, String text) {
        RecyclerView list = (RecyclerView) view;
        int found = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && holds(row, type, text)) {
                found++;
            }
        }
        return found;
    }

    /** The row at the position, scrolled to and laid out (480 x 800 px) as the user sees it, or null. */
    public static View row(RecyclerView list, int position) {
        list.getLayoutManager().scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Whether the view or one inside it is of the type (a TextView with the text, if one is given). */
    public static boolean holds(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), type, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets replies reach the main thread until done (600 rounds of 50 ms at most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Where the view's left edge lies in the window (px). */
    public static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** Where the view's top edge lies in the window (px). */
    public static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
