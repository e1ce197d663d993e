/*
 * Abstraction over something that can start an intent, either plainly or for a result.
 */
package cn.alveria.component.router.host;

import android.content.Intent;

/**
 * Start the intent.
 */
public interface IntentStarter {

    void start(Intent intent);

    void startForResult(Intent intent, int requestCode);
}
