/*
 * Holds one listener's wait for a location of a given accuracy and decides, for each offered Loc,
 * whether that wait is over.
 */
package cn.alveria.library.location;

class LocatingTask {
    private Accuracy accuracy;
    private long timeout;
    private long startTime;
    private LocationListener locationListener;

    /**
     * Constructors without a timeout pass 0, which isTaskTimeout treats as never expiring.
     */
    public LocatingTask(Accuracy accuracy) {
        init(accuracy, 0, null);
    }

    public LocatingTask(Accuracy accuracy, LocationListener locationListener) {
        init(accuracy, 0, locationListener);
    }

    public LocatingTask(Accuracy accuracy, long timeout, LocationListener locationListener) {
        init(accuracy, timeout, locationListener);
    }

    private void init(Accuracy accuracy, long timeout, LocationListener locationListener) {
        this.accuracy = accuracy;
        this.timeout = timeout;
        this.locationListener = locationListener;
        startTime = System.currentTimeMillis();
    }

    /**
     * Timeout is checked before accuracy, so a late but accurate Loc still fails with TIMEOUT;
     * returns true when the task is done.
     */
    public boolean onDataChanged(Loc loc) {
        boolean onLocate = false;
        if (isTaskTimeout()) {
            if (locationListener != null) locationListener.onLocationFailed(LocError.TIMEOUT);
            onLocate = true;
        } else if (isLocReachAccuracy(loc)) {
            if (locationListener != null) locationListener.onLocationSucceed(loc);
            onLocate = true;
        } else {
            if (locationListener != null) locationListener.onLocationChanged(loc);
        }
        return onLocate;
    }

    public void onFailed(LocError error) {
        if (locationListener != null) locationListener.onLocationFailed(error);
    }

    private boolean isLocReachAccuracy(Loc loc) {
        // The target is reached when the Loc's number is at most the target's: 30 against 50
        // succeeds, and 80 does not.
        return loc.getAccuracy() <= accuracy.getAccuracy();
    }

    private boolean isTaskTimeout() {
        return timeout > 0 && System.currentTimeMillis() - startTime > timeout;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof LocatingTask) {
            LocatingTask t = (LocatingTask) o;
            // Tasks compare by listener identity only, which is what keeps one listener from
            // queuing twice.
            return t.locationListener == locationListener;
        }
        return false;
    }
}
