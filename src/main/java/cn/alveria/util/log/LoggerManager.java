/*
 * Hands out one logger per tag. It creates a NoOpLogger the first time a tag is asked for and
 * returns that same instance for the tag afterwards.
 */
package cn.alveria.util.log;

import java.util.HashMap;
import java.util.Map;

public class LoggerManager implements LoggerProvider {

    private Map<String, Logger> loggers;

    public LoggerManager() {
        loggers = new HashMap<>();
    }

    @Override public Logger getLogger(String tag) {
        if (!loggers.containsKey(tag)) {
            loggers.put(tag, new NoOpLogger());
        }
        return loggers.get(tag);
    }
}
