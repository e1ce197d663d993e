/*
 * Shared base for location sources. Subclasses implement start, stop and isStarted, and report
 * results through dispatchLocation and dispatchError, which forward to the single listener if one
 * has been set.
 */
package cn.alveria.library.location;

abstract class BaseLocationProvider {

    protected LocationCallback listener;
    /**
     * Defaults to the no-op logger so subclasses can log before setLogger is ever called.
     */
    protected Logger logger = Logger.NOOP;

    public abstract void start();

    public abstract void stop();

    public abstract boolean isStarted();

    protected void setLogger(Logger logger) {
        this.logger = logger;
    }

    protected void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    /**
     * Results are silently dropped while no listener is set.
     */
    protected void dispatchLocation(LocationInfo info) {
        if (listener != null) {
            listener.onLocation(info);
        }
    }

    protected void dispatchError(LocError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
