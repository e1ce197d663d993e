/*
 * Declares the three update operations, so AppUpdater can delegate without depending on one
 * implementation.
 */
package cn.alveria.update;

import android.content.Context;

public interface Updater {

    void update(Context context);

    void manualUpdate(Context context);

    void checkNewVersion(Context context,CheckUpdateCallback cb);
}
