/*
 * Logger that discards every message; log forwards to logWithLevel, which does nothing.
 */
package cn.alveria.util.log;

public class NoOpLogger implements Logger {
    @Override public void log(String s) {
        logWithLevel(s, 0);
    }

    public void logWithLevel(String s, int level) {
        //ignored
    }
}
