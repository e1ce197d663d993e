// Stand-in for com.badoo.mobile.util.WeakHandler (android-weak-handler, not served): posts runnables on the main looper, holding each only weakly so a pending post does not keep its owner alive.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The runnables themselves, held strongly here for as long as this WeakHandler lives. */
    private final Set<Runnable> pending = new HashSet<>();

    public final boolean postDelayed(Runnable r, long delayMillis) {
        pending.add(r);
        final WeakReference<Runnable> ref = new WeakReference<>(r);
        final WeakReference<Set<Runnable>> owner = new WeakReference<>(pending);
        return handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable target = ref.get();
                Set<Runnable> set = owner.get();
                if (target != null && set != null) {
                    set.remove(target);
                    target.run();
                }
            }
        }, delayMillis);
    }
}
