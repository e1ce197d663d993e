package cn.alveria.activity.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import cn.alveria.utils.dimension.DimensionHelper;

/**
 * Application of the oldest screens: keeps the stack of running activities, the badge counts and
 * the low-memory listeners. Screens reach it through getInstance() or by casting getApplication().
 */
public class Application extends android.app.Application {

    private static final String BADGE_PREFS = "badge";
    private static final String KEY_BADGE_COUNT = "badge_count";
    private static final String KEY_SCENE_BADGE = "scene_badge";

    private static Application instance;

    private final List<Activity> activities = new ArrayList<Activity>();
    private final List<OnLowMemoryListener> lowMemoryListeners = new ArrayList<OnLowMemoryListener>();
    private BroadcastReceiver mXMPPConnectedReceiver;

    public Application() {
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DimensionHelper.init(this);
    }

    public void push(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public void pull(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    public Activity getLastRunningActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /**
     * The most recently pushed activity that is not of the given class, or null.
     */
    public Activity getLastRunningActivity(Class<?> exclude) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass() != exclude && !activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }

    public boolean hasActivity(String className) {
        synchronized (activities) {
            for (Activity activity : activities) {
                if (activity.getClass().getName().equals(className)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : running(clazz)) {
            activity.finish();
        }
    }

    public void finishActivity(Class<? extends Activity> clazz, int resultCode) {
        for (Activity activity : running(clazz)) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    private List<Activity> running(Class<?> clazz) {
        List<Activity> found = new ArrayList<Activity>();
        synchronized (activities) {
            for (Activity activity : activities) {
                if (activity.getClass() == clazz) {
                    found.add(activity);
                }
            }
        }
        return found;
    }

    /**
     * Finishes every running activity; with kill the process ends as well.
     */
    public void exit(boolean kill, Activity current) {
        List<Activity> all;
        synchronized (activities) {
            all = new ArrayList<Activity>(activities);
            activities.clear();
        }
        for (Activity activity : all) {
            activity.finish();
        }
        if (current != null) {
            current.finish();
        }
        if (kill) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Sends the task to the background and shows the home screen.
     */
    public void gotoDesk(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    /**
     * Adds delta to the unread badge count (never below 0); with notify the change is broadcast
     * as ACTION_BADGE_CHANGED.
     */
    public static void updateBadgeCount(long delta, boolean notify) {
        long count = addTo(KEY_BADGE_COUNT, delta);
        if (notify && instance != null) {
            instance.sendBroadcast(new Intent(ACTION_BADGE_CHANGED).setPackage(instance.getPackageName())
                    .putExtra(KEY_BADGE_COUNT, count));
        }
    }

    public static void updateSceneBadge(long delta) {
        addTo(KEY_SCENE_BADGE, delta);
    }

    public static void clearSceneBadge() {
        if (instance != null) {
            badgePrefs().edit().putLong(KEY_SCENE_BADGE, 0L).apply();
        }
    }

    private static final String ACTION_BADGE_CHANGED = "cn.alveria.badgeChanged";

    private static SharedPreferences badgePrefs() {
        return instance.getSharedPreferences(BADGE_PREFS, Context.MODE_PRIVATE);
    }

    private static synchronized long addTo(String key, long delta) {
        if (instance == null) {
            return 0L;
        }
        SharedPreferences prefs = badgePrefs();
        long value = Math.max(0L, prefs.getLong(key, 0L) + delta);
        prefs.edit().putLong(key, value).apply();
        return value;
    }

    /**
     * The receiver that resends pending chat status notices once XMPP is connected (null while
     * none is registered).
     */
    public BroadcastReceiver getmXMPPConnectedReceiver() {
        return mXMPPConnectedReceiver;
    }

    public void registerOnLowMemoryListener(OnLowMemoryListener listener) {
        synchronized (lowMemoryListeners) {
            if (!lowMemoryListeners.contains(listener)) {
                lowMemoryListeners.add(listener);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        List<OnLowMemoryListener> listeners;
        synchronized (lowMemoryListeners) {
            listeners = new ArrayList<OnLowMemoryListener>(lowMemoryListeners);
        }
        for (OnLowMemoryListener listener : listeners) {
            listener.onLowMemory();
        }
    }
}
