package cn.alveria.data.remote.xmpp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the XMPP work (connect, login, incoming packets, send failures) off the caller's thread, one
 * task at a time in the order given.
 */
final class XmppTaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private XmppTaskExecutor() {
    }

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
