/*
 * Routes lifecycle events from the owner to FileChooserImpl. Calls flagged onAny return at once,
 * and only ON_START reaches onStart. When a logger is supplied the call runs only if approveCall
 * allows it; with no logger it always runs.
 */
package cn.alveria.module.web;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class FileChooserImpl_LifecycleAdapter implements GeneratedAdapter {

    final FileChooserImpl chooser;

    FileChooserImpl_LifecycleAdapter(FileChooserImpl chooser) {
        this.chooser = chooser;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                chooser.onStart();
            }
        }
        return;
    }
}
