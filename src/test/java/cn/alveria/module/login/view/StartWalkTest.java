package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the launcher on a phone of 360 x 740 dp, by finger: BootActivity to /login, the
 * profile steps that a sign-in without an avatar opens, /main and its four tabs, and screens and
 * dialogs a touch further in. On each, every shown control that the code gives a click listener
 * has a size, lies in the window (or in a list that scrolls it in) and takes a finger at its centre;
 * on the tabs (the discover tab at its top and scrolled) no word or picture lies over another with
 * no panel between them, or under a panel that its list cannot scroll it out from under.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void everyControlNearTheStartTakesAFingerAtItsCentre() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch).setup().get();
        reachable("boot", boot);
        waitFor(boot::isFinishing);

        // a fresh install: the phone entry, its privacy page and the privacy dialog before a code is sent
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
        reachable("login", login);
        Finger.tap(login.findViewById(R.id.privacyAgreementView));
        reachable("privacy page", next(login));
        Finger.tap(login.findViewById(R.id.getVerifyCodeView));
        reachable("privacy dialog", dialog("privacy dialog").getWindow().getDecorView());
        Finger.tap(dialog("privacy dialog").findViewById(R.id.cancelView));

        // an account without an avatar: the two profile steps, the gender options, back to the phone entry
        LoginActivity steps = CodeSignIn.enter(api, "13800000001");
        waitFor(() -> steps.findViewById(R.id.completeUserInfoLayout).isShown());
        reachable("profile step 1", steps);
        Finger.tap(((ViewGroup) ((ViewGroup) steps.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1));
        reachable("profile step 2", steps);
        Finger.tap(steps.findViewById(R.id.userGenderLayout));
        dialog("gender options").dismiss();
        Finger.tap(steps.findViewById(R.id.backImageLayout));
        assertEquals(0, ((ViewPager) steps.findViewById(R.id.completeUserInfoViewPager)).getCurrentItem());
        Finger.tap(steps.findViewById(R.id.backImageLayout));
        assertTrue("back leads to the phone entry", steps.findViewById(R.id.phoneView).isShown());

        // signed in with an avatar: /main and its tabs
        MainActivity main = Robolectric.buildActivity(MainActivity.class, CodeSignIn.signIn(api, "13800000001")).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabView)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        // the first tab looks for the user's place: its pin and the pin's shadow show
        waitFor(() -> ((ImageView) main.findViewById(R.id.locateView)).getDrawable() != null);
        reachable("lianlian tab", main);
        apart("lianlian tab", main);

        // the city has no adverts: the discover list's hot shops come first, under the top bar
        for (JsonObject ad : new ArrayList<>(api.store().all("guangAds"))) {
            api.store().remove("guangAds", ad);
        }
        Finger.tap(tabs.getChildAt(1));
        waitFor(() -> ((TextView) main.findViewById(R.id.cityView)).length() > 0 && main.findViewById(R.id.topicNameView) != null
                && ((TextView) main.findViewById(R.id.topicNameView)).length() > 0);
        reachable("guangguang tab", main);
        apart("guangguang tab", main);
        Finger.tap(main.findViewById(R.id.cityLayout));
        reachable("city dialog", dialog("city dialog").getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        Finger.drag(main.findViewById(R.id.mainList), 300, 10, 20);
        apart("guangguang tab scrolled", main);

        Finger.tap(tabs.getChildAt(2));
        reachable("chat tab", main);
        apart("chat tab", main);

        Finger.tap(tabs.getChildAt(3));
        waitFor(() -> ((TextView) main.findViewById(R.id.userNameTop)).length() > 0);
        reachable("mine tab", main);
        apart("mine tab", main);
        Finger.tap(main.findViewById(R.id.followsView));
        reachable("follows", next(main));
        Finger.tap(main.findViewById(R.id.showSettings));
        reachable("settings", next(main));
    }

    /** Lets replies and the main thread's timed work run until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The screen that the activity started last, opened as the program opens it. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Dialog dialog(String what) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(what + " shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    private static void reachable(String screen, Activity activity) throws InterruptedException {
        reachable(screen, activity.getWindow().getDecorView());
    }

    /** Every shown control on the window: a size, in the window or its list, and a finger at its centre reaches it. */
    private static void reachable(String screen, View window) throws InterruptedException {
        settle(window);
        List<String> faults = new ArrayList<>();
        Rect whole = new Rect(0, 0, window.getWidth(), window.getHeight());
        for (View control : controls(window, new ArrayList<>())) {
            Rect at = rect(control);
            View list = scroller(control);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add("0 px: " + name(control));
            } else if (at.equals(whole)) {
                continue; // a backdrop (login's clickView) that takes the taps nothing above it takes
            } else if (list != null && !rect(list).contains(at.centerX(), at.centerY())) {
                if (!whole.contains(rect(list))) {
                    faults.add("its list is off the window: " + name(control) + " " + at);
                }
            } else if (!whole.contains(at.centerX(), at.centerY()) || (list == null && !whole.contains(at))) {
                faults.add("off the window: " + name(control) + " " + at);
            } else {
                View taken = hit(window, at.centerX(), at.centerY());
                if (!inside(taken, control)) {
                    faults.add("a finger on " + name(control) + " " + at + " reaches " + (taken == null ? "nothing" : name(taken) + " " + rect(taken)));
                }
            }
        }
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void apart(String screen, Activity activity) throws InterruptedException {
        List<String> faults = overlaps(activity.getWindow().getDecorView());
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    /** Frames drawn until every pager of the window rests on its page (a tab's pager slides there). */
    private static void settle(View window) throws InterruptedException {
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 200 && (i < 2 || !atRest(window)); i++) {
            window.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        waitFor(() -> atRest(window));
    }

    private static boolean atRest(View view) {
        if (view instanceof ViewPager && view.isShown() && view.getScrollX() != ((ViewPager) view).getCurrentItem() * (view.getWidth() + ((ViewPager) view).getPageMargin())) {
            return false;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!atRest(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The shown views with a click listener (and lists with an item click), leaving out the pages a pager keeps off the window. */
    private static List<View> controls(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view.hasOnClickListeners() || (view instanceof AdapterView && ((AdapterView<?>) view).getOnItemClickListener() != null)) {
            out.add(view);
        }
        for (View child : children(view)) {
            controls(child, out);
        }
        return out;
    }

    private static List<View> children(View view) {
        List<View> shown = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (!(view instanceof ViewPager) || (child.getRight() > view.getScrollX() && child.getLeft() < view.getScrollX() + view.getWidth())) {
                shown.add(child);
            }
        }
        return shown;
    }

    /** The view that takes a touch at the point, as the window hands it down: the last drawn child first, the deepest that takes it. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taken = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (taken != null) {
                return taken;
            }
        }
        return view.isClickable() || view.isLongClickable() || scrolls(view) || view instanceof ViewPager ? view : null;
    }

    /**
     * Words, or pictures, drawn over a word or picture drawn before them with no panel (a background
     * that hides what lies under it) between; a picture that holds the whole of what lies on it, and
     * does not scroll under it, is its backdrop. Also words or pictures hidden under a panel drawn
     * after them that their list cannot scroll them out from under.
     */
    private static List<String> overlaps(View window) throws InterruptedException {
        settle(window);
        List<View> drawn = new ArrayList<>();
        inDrawingOrder(window, drawn);
        List<String> faults = new ArrayList<>();
        for (int upper = 0; upper < drawn.size(); upper++) {
            View over = drawn.get(upper);
            for (int lower = 0; lower < upper && content(over); lower++) {
                View below = drawn.get(lower);
                Rect both = new Rect();
                Rect other = new Rect();
                if (!content(below) || inside(over, below) || !below.getGlobalVisibleRect(both) || !over.getGlobalVisibleRect(other)
                        || !both.intersect(other) || (below instanceof ImageView && rect(below).contains(rect(over)) && scroller(below) == scroller(over))) {
                    continue;
                }
                boolean panel = false;
                for (int between = lower + 1; between < upper && !panel; between++) {
                    View v = drawn.get(between);
                    panel = !inside(below, v) && rect(v).contains(both) && opaque(v);
                }
                if (!panel) {
                    faults.add(name(over) + " " + rect(over) + " over " + name(below) + " " + rect(below));
                }
            }
            for (int later = upper + 1; later < drawn.size() && content(over); later++) {
                View panel = drawn.get(later);
                Rect at = new Rect();
                View list = scroller(over);
                if (over.getGlobalVisibleRect(at) && !inside(panel, over) && opaque(panel) && rect(panel).contains(at.centerX(), at.centerY())
                        && (list == null || !inside(panel, list)) && !(list != null
                        && scrolls(list, rect(panel).centerY() < rect(list).centerY() ? -1 : 1))) {
                    faults.add(name(over) + " " + at + " hidden under " + name(panel) + " " + rect(panel));
                    break;
                }
            }
        }
        return faults;
    }

    private static boolean content(View view) {
        return (view instanceof TextView && ((TextView) view).length() > 0) || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
    }

    private static void inDrawingOrder(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            for (View child : children(view)) {
                inDrawingOrder(child, out);
            }
        }
    }

    /** Whether the view draws a background that hides what lies under it. */
    private static boolean opaque(View view) {
        Drawable background = view.getBackground() == null ? null : view.getBackground().getCurrent();
        float alpha = 1f;
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            alpha *= at.getAlpha();
        }
        return background != null && alpha >= 0.5f && !(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() < 128);
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof android.support.v4.widget.NestedScrollView || view instanceof RecyclerView
                || view instanceof AbsListView || view instanceof HorizontalScrollView;
    }

    /** Whether the list can still scroll that way (-1: its content down, 1: up), by its first and last rows where it has rows. */
    private static boolean scrolls(View list, int direction) {
        if (!(list instanceof RecyclerView) || ((RecyclerView) list).getAdapter() == null) {
            return list.canScrollVertically(direction);
        }
        RecyclerView.LayoutManager rows = ((RecyclerView) list).getLayoutManager();
        View end = rows.findViewByPosition(direction < 0 ? 0 : ((RecyclerView) list).getAdapter().getItemCount() - 1);
        return end == null || (direction < 0 ? end.getTop() < list.getPaddingTop() : end.getBottom() > list.getHeight() - list.getPaddingBottom());
    }

    /** The list or scroll view that holds the view, or null. */
    private static View scroller(View view) {
        for (ViewParent at = view.getParent(); at instanceof View; at = at.getParent()) {
            if (scrolls((View) at)) {
                return (View) at;
            }
        }
        return null;
    }

    private static boolean inside(View view, View group) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            id = " #" + view.getId();
        }
        return view.getClass().getSimpleName() + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
