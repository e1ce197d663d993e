/*
 * Looks up the Logger to use for a given tag string.
 */
package cn.alveria.util.log;

public interface LoggerProvider {
    Logger getLogger(String tag);
}
