package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the user sees on a screen: a text among its laid-out views, shown inside the window at a
 * real size (not hidden, not squeezed to 0 px, not scrolled out of its list).
 */
public final class Shown {
    private Shown() {
    }

    /** The shown view whose text is this one, or null when none is. */
    public static TextView text(Activity activity, String text) {
        // a frame's time, so that a layout the last reply asked for runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        return find(activity.getWindow().getDecorView(), text, true);
    }

    /** Lets replies reach the main thread and frames run until a shown view holds the text (30 s at most). */
    public static boolean waitFor(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 1500 && find(root, text, false) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        return find(root, text, false) != null;
    }

    /**
     * Whether the view lies on a panel: the first background that it or a view that holds it draws, up
     * to the window, is not see-through (a transparent dialog window's words otherwise lie on the screen
     * behind, and a dim overlay such as DialogPlus's lets that screen show through).
     */
    public static boolean onPanel(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable background = at.getBackground() == null ? null : at.getBackground().getCurrent();
            if (background != null && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0)) {
                return !(background instanceof ColorDrawable) || ((ColorDrawable) background).getAlpha() == 255;
            }
        }
        return false;
    }

    /** The texts of the list's rows once it is laid out at phone size. */
    public static List<String> texts(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static TextView find(View view, String text, boolean whole) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && (whole || view.getGlobalVisibleRect(new Rect()))) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? text.equals(shown) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
