/*
 * Forwards each Location call to a delegate injected through setLocation.
 */
package cn.alveria.library.location;

public abstract class LocationController implements Location {

    private Location location;

    /**
     * Replacing the delegate does not stop the previous one.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener locationListener) {
        // Without a delegate, request and stop do nothing and getLastLoc returns null.
        if (location != null) {
            location.request(isForceUpdate, accuracy, timeout, locationListener);
        }
    }

    @Override
    public void stop() {
        if (location != null) {
            location.stop();
        }
    }

    @Override
    public Loc getLastLoc() {
        Loc loc = null;
        if (location != null) {
            loc = location.getLastLoc();
        }
        return loc;
    }
}
