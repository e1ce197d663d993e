/*
 * Base for the app's screens, tying each activity's lifecycle to app-wide services. On create it
 * registers the crash handler and pushes itself onto the Application's activity list, and on
 * destroy it pulls itself off. Each start of any screen cancels a pending shutdown task, sends
 * XMPP presence, retries image uploads and clears notifications. Static flags shared by all
 * screens track whether the app is in the foreground, set in onResume and cleared in onStop via
 * isAppOnForeground. startActivity and startActivityForResult refuse intents nothing can handle,
 * and use the activity list to pick slide animations.
 */
package cn.alveria.activity.manager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alveria.R;
import cn.alveria.service.UploadService;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

@SuppressWarnings("deprecation")
public abstract class ManagedActivity extends SherlockFragmentActivity {
    /**
     * Static, so shared by every screen: set on the first resume and cleared by onStop once no
     * process of this package is in the foreground.
     */
    private static boolean isRunInForeground = false;
    /**
     * Replaced by a new single-thread scheduler on every onCreate of any screen.
     */
    private static ScheduledExecutorService shutdownService;
    private static ScheduledFuture<?> shutdownFuture;

    @Override
    protected void onCreate(Bundle savState) {
        super.onCreate(savState);
        CrashHandler crash = CrashHandler.getInstance();
        // 注册crash
        crash.init(this);
        // Adds this activity to the application's list; onDestroy removes it, and startActivity
        // looks up that list to choose animations.
        Application app = (Application) getApplication();
        app.push(this);

        shutdownService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (!isRunInForeground) {
            isRunInForeground = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        // Cancels any pending shutdown task, interrupting it if it is running, before presence is
        // sent.
        if (shutdownFuture != null) {
            shutdownFuture.cancel(true);
        }

        // Presence, upload retry and clearing of all this app's notifications happen on every
        // start of any screen, before super.onStart().
        XMPPService.doSendPresence(getApplicationContext(), true);

        UploadService.RetryUploadImage(this);

        // 清除通知栏
        NotificationManager notiManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notiManager.cancelAll();

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Checked after super.onStop(); the flag flips at most once per move to the background.
        if (!isAppOnForeground() && isRunInForeground) {
            isRunInForeground = false;
            LogHelper.i("debug", "run into background.");
        }
    }

    /**
     * Wraps an immediate XMPP disconnect that uses this activity's application context.
     */
    private Runnable createShutdownRunnable(final Context context) {
        return new Runnable() {
            @Override
            public synchronized void run() {
                // 立即断开XMPP连接
                XMPPService.doDisconnectRightNow(getApplicationContext(), true);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Removed from the application's list before the framework tears the activity down.
        Application.getInstance().pull(this);
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes later getIntent() calls return this new intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        // Unresolvable intents show a toast instead of being started, so no
        // ActivityNotFoundException escapes. A target of this same class gets
        // slide_right_in_nomenu/slide_left_out. A target already in the application's list gets
        // slide_left_in/slide_right_out. Implicit intents and all others get the first pair.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivity(intent);

            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                String className = componentName.getClassName();
                String nowName = getClass().getName();
                if (nowName.equals(className)) {
                    overridePendingTransition(R.anim.slide_right_in_nomenu,
                            R.anim.slide_left_out);
                    return;
                } else if (Application.getInstance().hasActivity(className)) {
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_right_out);
                    return;
                }
            }

            overridePendingTransition(R.anim.slide_right_in_nomenu,
                    R.anim.slide_left_out);
        } else {
            ToastHelper.showToast(this, R.string.info_intent_not_support);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same checks as startActivity, but a target of this activity's own class is not treated
        // specially: it gets the listed pair if it is in the list, else the default pair.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivityForResult(intent, requestCode);

            ComponentName componentName = intent.getComponent();
            if (componentName != null) {
                String className = componentName.getClassName();

                if (Application.getInstance().hasActivity(className)) {
                    overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_right_out);
                    return;
                }
            }

            overridePendingTransition(R.anim.slide_right_in_nomenu,
                    R.anim.slide_left_out);
        } else {
            ToastHelper.showToast(this, R.string.info_intent_not_support);
        }
    }

    /**
     * Unregisters the receiver, ignoring any exception thrown.
     */
    @Override
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Every exception is dropped here, so callers may unregister more than once.
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * 检测程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        boolean returnValue = false;

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The system may return null here, and that counts as not in the foreground.
        if (appProcesses == null)
            return returnValue;

        // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

}
