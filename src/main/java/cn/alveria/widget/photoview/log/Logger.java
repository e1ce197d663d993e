package cn.alveria.widget.photoview.log;

/**
 * An interface for logging.
 *
 */
public interface Logger {

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     */
    int v(String tag, String msg);

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     */
    int d(String tag, String msg);

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     */
    int i(String tag, String msg);

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     */
    int w(String tag, String msg);

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     */
    int e(String tag, String msg);

    /**
     * Send a {@link Log#VERBOSE} log message and log the exception.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     * @param tr An exception to log
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     * @param tr An exception to log
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * Send an {@link Log#INFO} log message and log the exception.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     * @param tr An exception to log
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * Send a {@link Log#WARN} log message and log the exception.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     * @param tr An exception to log
     */
    int w(String tag, String msg, Throwable tr);

    /**
     * Send an {@link Log#ERROR} log message and log the exception.
     *
     * @param tag the tag of the class.
     * @param msg the message you would like logged.
     * @param tr An exception to log
     */
    int e(String tag, String msg, Throwable tr);
}
