/*
 * Defines three accuracy levels. Each level has one threshold for use on Wi-Fi and a looser one
 * otherwise. getAccuracy picks between them from the current Wi-Fi state, and isMoreAccurate
 * orders the levels by declaration, with HIGH first.
 */
package cn.alveria.library.location;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public enum LocAccuracy implements AccuracyProvider, Accuracy {
    HIGH(100, 1000),
    MEDIUM(500, 1500),
    LOW(1000, 2000);

    int accuracy;
    int lowAccuracy;

    LocAccuracy(int accuracy, int lowAccuracy) {
        this.accuracy = accuracy;
        this.lowAccuracy = lowAccuracy;
    }

    @Override
    public int getAccuracy(Context context) {
        // Example: MEDIUM returns 500 while Wi-Fi is connected and 1500 otherwise.
        return WifiUtils.isWifiConnected(context) ? accuracy : lowAccuracy;
    }

    public boolean isMoreAccurate(AccuracyProvider accuracyProvider) {
        // HIGH (ordinal 0) counts as more accurate than LOW (ordinal 2). The argument must itself
        // be a LocAccuracy for the cast to hold.
        return this.ordinal() < ((LocAccuracy) accuracyProvider).ordinal();
    }

    @Override
    public int getAccuracy() {
        // Uses the application-wide context to check the Wi-Fi state.
        return getAccuracy(cn.alveria.library.common.Application.getContext());
    }

    @Override
    public boolean isMoreAccurate(Accuracy accuracy) {
        return this.ordinal() < ((LocAccuracy) accuracy).ordinal();
    }
}
