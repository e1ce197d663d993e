package cn.alveria.library.api.xmpp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * One background thread for the chat stores: work posted here runs in the order posted, so the
 * database sees writes and reads one after the other.
 */
class XmppThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xmpp-store");
            thread.setDaemon(true);
            return thread;
        }
    });

    static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
