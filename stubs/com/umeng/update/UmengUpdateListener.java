// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update SDK): status 0 = new version, 1 = none, 2 = no Wi-Fi, 3 = timeout.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse updateInfo);
}
