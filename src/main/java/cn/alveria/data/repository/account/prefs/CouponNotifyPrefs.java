/*
 * Keeps two coupon notification timestamps, recent and nearby, as longs in a PrefsStore named
 * "coupon_notify_time". Each getter returns 0 when nothing was stored, and clear drops both values
 * together.
 */
package cn.alveria.data.repository.account.prefs;

import android.content.Context;

import cn.alveria.c.audio.PrefsStore;

public class CouponNotifyPrefs {
    private final PrefsStore store;

    public CouponNotifyPrefs(Context context) {
        store = new PrefsStore.Builder()
                .setContext(context)
                .setPrefsName("coupon_notify_time")
                .build();
    }

    public void setRecentlyNotifyTime(long time) {
        store.putLong2("recentlyNotifyTime", time);
    }

    public long getRecentlyNotifyTime() {
        // A result of 0 means no recent notify time has been saved, or the store was cleared.
        return store.getLong("recentlyNotifyTime", 0L);
    }

    public void setNearbyNotifyTime(long time) {
        store.putLong2("nearbyNotifyTime", time);
    }

    public long getNearbyNotifyTime() {
        return store.getLong("nearbyNotifyTime", 0L);
    }

    public void clear() {
        store.clear2();
    }
}
