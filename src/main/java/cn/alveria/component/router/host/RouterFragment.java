package cn.alveria.component.router.host;

import android.app.Fragment;
import android.content.Intent;

/**
 * A fragment provide 'onActivityResult'.
 */
public class RouterFragment extends Fragment implements IntentStarter {
    /**
     * Set by LauncherManager right after creation; a result arriving before that (for example
     * after the fragment was restored) is not dispatched to observers.
     */
    private ActivityLauncher launcher;

    /**
     * Results for codes this launcher did not issue are ignored by deliverResult before passing to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // activity接受结果，通过launcher分发结果给观察者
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
