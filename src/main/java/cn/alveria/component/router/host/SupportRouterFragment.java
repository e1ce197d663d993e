/*
 * A headless support-library fragment that starts intents for a launcher, so activity results come
 * back to its onActivityResult and are passed to that launcher.
 */
package cn.alveria.component.router.host;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Support fragment for routing.
 */
public class SupportRouterFragment extends Fragment implements IntentStarter {

    private ActivityLauncher launcher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The launcher stays null until LauncherManager sets it; results that arrive before then
        // go only to super.
        if (launcher != null) {
            launcher.deliverResult(requestCode, resultCode, resultData);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void start(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public ActivityLauncher getLauncher() {
        return launcher;
    }

    public void setLauncher(ActivityLauncher launcher) {
        this.launcher = launcher;
    }
}
