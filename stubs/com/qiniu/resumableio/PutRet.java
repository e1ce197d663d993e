// Stand-in for com.qiniu.resumableio.PutRet (Qiniu Android SDK 6.x, not served): the saved state of one uploaded block.
package com.qiniu.resumableio;

import org.json.JSONException;
import org.json.JSONObject;

public class PutRet {
    public String ctx;
    public long offset;

    public PutRet() {
    }

    public PutRet(JSONObject json) {
        ctx = json.optString("ctx", null);
        offset = json.optLong("offset");
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ctx", ctx);
        json.put("offset", offset);
        return json;
    }
}
