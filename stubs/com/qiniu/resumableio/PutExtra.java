// Stand-in for com.qiniu.resumableio.PutExtra (Qiniu Android SDK 6.x, not served): the custom "x:" fields, MIME type and saved blocks of an upload; it round-trips through JSON.
package com.qiniu.resumableio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class PutExtra {
    public HashMap<String, String> params = new HashMap<>();
    public String mimeType;
    public PutRet[] processes;

    public PutExtra() {
    }

    public PutExtra(JSONObject json) throws JSONException {
        mimeType = json.optString("mimeType", null);
        JSONArray array = json.optJSONArray("processes");
        if (array != null) {
            processes = new PutRet[array.length()];
            for (int i = 0; i < array.length(); i++) {
                processes[i] = new PutRet(array.getJSONObject(i));
            }
        }
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String k = keys.next();
                params.put(k, p.getString(k));
            }
        }
    }
}
