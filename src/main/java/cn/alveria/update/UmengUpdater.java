/*
 * Implements Updater on the static UmengUpdateAgent, whose settings are global and persist from
 * one call to the next. update and manualUpdate turn the agent's own popup back on and clear any
 * listener before starting a check. checkNewVersion turns the popup off and reports the result
 * through CheckUpdateCallback instead, so the order in which these methods are called decides
 * which behaviour the agent has.
 */
package cn.alveria.update;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdater implements Updater {
    @Override
    public void update(Context context) {
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.update(context);
    }

    @Override
    public void manualUpdate(Context context) {
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateListener(null);
        // Differs from update only in calling forceUpdate instead of update.
        UmengUpdateAgent.forceUpdate(context);
    }

    @Override
    public void checkNewVersion(Context context,final CheckUpdateCallback cb) {
        // With the popup off the agent shows nothing itself; the listener below is the only output
        // of this check.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener is registered on the static agent, so it stays in place until another
        // listener replaces it or update() and manualUpdate() clear it.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                // only status 0 reports a new version
                switch (i) {
                    // Statuses 1, 2 and 3 all report false; a status outside 0 to 3 matches no
                    // case, and cb is then not called at all.
                    case 1:
                        cb.finish(false);
                        break;
                    case 0:
                        cb.finish(true);
                        break;
                    case 3:
                        cb.finish(false);
                        break;
                    case 2:
                        cb.finish(false);
                        break;
                }
            }
        });
        // The check starts only after the listener is registered, so the result cannot arrive
        // before the listener is in place.
        UmengUpdateAgent.update(context);
    }
}
