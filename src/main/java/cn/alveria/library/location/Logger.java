/*
 * Minimal logging hook. NOOP discards every message and serves as the default logger in this
 * package.
 */
package cn.alveria.library.location;

public interface Logger {

    void log(String message);

    Logger NOOP = new Logger() {
        @Override
        public void log(String message) {

        }
    };
}
