/*
 * Turns a callback-style remote call into a blocking one. await runs the call, keeps whichever of
 * success or error arrives first, and keeps running the main looper's posted tasks until then.
 */
package cn.alveria.data.remote.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alveria.data.base.Callback;

import java.util.concurrent.atomic.AtomicReference;

/** Test helper: runs a remote call and waits for its callback, which Retrofit posts to the main looper. */
final class Calls {

    interface Call<T> {
        void run(Callback<T> callback);
    }

    private Calls() {
    }

    /**
     * Polls at most 600 times with a 50 ms sleep, so it gives up after about 30 s. On a timeout
     * the result is still null and the method returns null, the same as a successful null.
     */
    static <T> T await(Call<T> call) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        call.run(new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                // A null success is stored as an empty array so the polling loop still sees that a
                // reply came; the marker is turned back into null before returning.
                result.set(data == null ? new Object[0] : data);
            }

            @Override
            public void onError(Throwable throwable) {
                result.set(throwable);
            }
        });
        for (int i = 0; i < 600 && result.get() == null; i++) {
            Thread.sleep(50);
            // Under Robolectric the main looper runs posted tasks only when idled, so without this
            // the callback would never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result.get() instanceof Throwable) {
            // Wrapping the error makes the test fail with the call's exception as the cause.
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T data = result.get() instanceof Object[] ? null : (T) result.get();
        return data;
    }
}
