// Stand-in for com.qiniu.auth.JSONObjectRet (Qiniu Android SDK 6.x, not served): an upload's JSON reply or its failure.
package com.qiniu.auth;

import org.json.JSONObject;

public abstract class JSONObjectRet {
    public abstract void onSuccess(JSONObject resp);

    public abstract void onFailure(Exception ex);

}
