// Stand-in for cn.jpush.android.ups.UPSUnRegisterCallBack (JPush Android client, not served): receives a TokenResult.
package cn.jpush.android.ups;

public interface UPSUnRegisterCallBack {
    void onResult(Object tokenResult);
}
