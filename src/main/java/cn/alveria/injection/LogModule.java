/*
 * Creates a new LoggerManager on each call and hands it out typed as a LoggerProvider.
 */
package cn.alveria.injection;

import cn.alveria.util.log.LoggerManager;
import cn.alveria.util.log.LoggerProvider;

public class LogModule {
    static cn.alveria.util.log.LoggerProvider provideLogger() {
        LoggerProvider loggerManager = new LoggerManager();
        return loggerManager;
    }
}
