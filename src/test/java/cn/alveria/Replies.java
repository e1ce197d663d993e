package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.ThreadPoolExecutor;

import cn.alveria.library.utils.HttpUtil;
import cn.alveria.utils.async.ThreadPoolUtils;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import retrofit2.Retrofit;

/**
 * The replies to what the app asked the server. The program's calls (data.remote.api, every
 * Retrofit service on one OkHttp client) are queued on that client as a tap asks for them, and the
 * older generations' requests on their thread pools (the loopj one of library.common.HttpClient,
 * utils.DfaceAPI's ThreadPoolUtils), so once they hold none and the main thread has run their
 * replies, whatever the tap sent has been answered: a test can then tell that something did not
 * happen.
 */
public final class Replies {
    private Replies() {
    }

    /** Lets every call of the app's HTTP clients come back and its reply reach the main thread (30 s at most). */
    public static void waitForAll() throws Exception {
        Dispatcher calls = client().dispatcher();
        ThreadPoolExecutor loopj = (ThreadPoolExecutor) HttpUtil.getClient().getThreadPool();
        ThreadPoolExecutor dface = ReflectionHelpers.getStaticField(ThreadPoolUtils.class, "threadPool");
        for (int i = 0; i < 1500; i++) {
            if (out(calls, loopj, dface) == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (out(calls, loopj, dface) == 0) {
                    return; // the replies ran and asked for nothing more
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the app's calls are still out after 30 s");
    }

    private static int out(Dispatcher calls, ThreadPoolExecutor... pools) {
        int n = calls.runningCallsCount() + calls.queuedCallsCount();
        for (ThreadPoolExecutor pool : pools) {
            n += pool.getActiveCount() + pool.getQueue().size();
        }
        return n;
    }

    /** The client of the account service's Retrofit, which the component gives every service. */
    private static OkHttpClient client() throws Exception {
        Object accounts = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "userRepository");
        Object service = ReflectionHelpers.getField(ReflectionHelpers.getField(accounts, "remoteSource"), "userService");
        Object handler = Proxy.getInvocationHandler(service);
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                return (OkHttpClient) ((Retrofit) f.get(handler)).callFactory();
            }
        }
        throw new AssertionError("no Retrofit behind " + service);
    }
}
