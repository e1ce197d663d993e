package cn.alveria.library.location;

/**
 * Public location API: request a fix, read the cached one, or stop.
 */
public interface Location {
    void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener locationListener);

    Loc getLastLoc();

    void stop();
}
