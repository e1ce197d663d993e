/*
 * Single-method sink that receives one log message string per call.
 */
package cn.alveria.util.log;

public interface Logger {
    void log(String s);
}
