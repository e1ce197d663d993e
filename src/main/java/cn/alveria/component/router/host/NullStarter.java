package cn.alveria.component.router.host;

import android.content.Intent;

/**
 * A non-working starter, just do nothing.
 * Can't startForResult without activity.
 */
public class NullStarter implements IntentStarter {

    @Override
    public void start(Intent intent) {
        // nothing
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        // nothing
    }
}
