// Stand-in for com.qiniu.rs.CallBack (Qiniu Android SDK 6.x, not served): progress and outcome of an upload.
package com.qiniu.rs;

public abstract class CallBack {
    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}
