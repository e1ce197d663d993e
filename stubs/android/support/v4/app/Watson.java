/*
 * Stand-in for android.support.v4.app.Watson of ActionBarSherlock 4.4.0 (served AAR): the served
 * class reads FragmentActivity.mFragments as the old support library's FragmentManagerImpl, which
 * the support library 28 on the class path no longer has (NoSuchFieldError as soon as a Sherlock
 * screen builds its menu). This one hands the Sherlock menu callbacks to the activity and then to
 * its added, visible fragments that have an options menu, through the fragment manager.
 */
package android.support.v4.app;

import android.view.View;
import android.view.Window;

import com.actionbarsherlock.ActionBarSherlock.OnCreatePanelMenuListener;
import com.actionbarsherlock.ActionBarSherlock.OnMenuItemSelectedListener;
import com.actionbarsherlock.ActionBarSherlock.OnPreparePanelListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class Watson extends FragmentActivity
        implements OnCreatePanelMenuListener, OnPreparePanelListener, OnMenuItemSelectedListener {

    public interface OnCreateOptionsMenuListener {
        void onCreateOptionsMenu(Menu menu, MenuInflater inflater);
    }

    public interface OnPrepareOptionsMenuListener {
        void onPrepareOptionsMenu(Menu menu);
    }

    public interface OnOptionsItemSelectedListener {
        boolean onOptionsItemSelected(MenuItem item);
    }

    /** Fragments whose menu items are in the menu now; the others are told their menu is gone. */
    private List<Fragment> mCreatedMenus;

    public abstract boolean onCreateOptionsMenu(Menu menu);

    public abstract boolean onPrepareOptionsMenu(Menu menu);

    public abstract boolean onOptionsItemSelected(MenuItem item);

    public abstract MenuInflater getSupportMenuInflater();

    /** The added fragments that show an options menu now. */
    private List<Fragment> menuFragments() {
        List<Fragment> result = new ArrayList<Fragment>();
        List<Fragment> added = getSupportFragmentManager().getFragments();
        if (added != null) {
            for (Fragment f : added) {
                if (f != null && f.isAdded() && !f.isHidden() && f.mHasMenu && f.isMenuVisible()) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        boolean show = onCreateOptionsMenu(menu);
        List<Fragment> created = new ArrayList<Fragment>();
        for (Fragment f : menuFragments()) {
            if (f instanceof OnCreateOptionsMenuListener) {
                ((OnCreateOptionsMenuListener) f).onCreateOptionsMenu(menu, getSupportMenuInflater());
                created.add(f);
                show = true;
            }
        }
        if (mCreatedMenus != null) {
            for (Fragment f : mCreatedMenus) {
                if (!created.contains(f)) {
                    f.onDestroyOptionsMenu();
                }
            }
        }
        mCreatedMenus = created;
        return show;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        boolean show = onPrepareOptionsMenu(menu);
        for (Fragment f : menuFragments()) {
            if (f instanceof OnPrepareOptionsMenuListener) {
                ((OnPrepareOptionsMenuListener) f).onPrepareOptionsMenu(menu);
                show = true;
            }
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (featureId != Window.FEATURE_OPTIONS_PANEL) {
            return false;
        }
        if (onOptionsItemSelected(item)) {
            return true;
        }
        for (Fragment f : menuFragments()) {
            if (f instanceof OnOptionsItemSelectedListener && ((OnOptionsItemSelectedListener) f).onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
