// Stand-in for cn.jpush.android.ups.UPSRegisterCallBack (JPush Android client, not served): receives a TokenResult.
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(Object tokenResult);
}
