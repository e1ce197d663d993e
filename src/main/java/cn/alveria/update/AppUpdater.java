/*
 * Exposes one eagerly created, process-wide AppUpdater that forwards each of its three calls
 * unchanged to a UmengUpdater held behind the Updater interface, so callers never use the update
 * agent directly.
 */
package cn.alveria.update;

import android.content.Context;

public class AppUpdater {

    private static AppUpdater mInstance = new AppUpdater();

    private Updater mUpdater;

    public static AppUpdater getInstance() {
        return mInstance;
    }

    private AppUpdater() {
        mUpdater = new UmengUpdater();
    }

    public void update(Context context) {
        mUpdater.update(context);
    }

    public void manualUpdate(Context context) {
        mUpdater.manualUpdate(context);
    }

    public void checkNewVersion(Context context,CheckUpdateCallback cb) {
        mUpdater.checkNewVersion(context,cb);
    }
}
