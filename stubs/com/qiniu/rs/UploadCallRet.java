// Stand-in for com.qiniu.rs.UploadCallRet (Qiniu Android SDK 6.x, not served): a successful upload's reply, with the stored key and hash.
package com.qiniu.rs;

import org.json.JSONObject;

public class UploadCallRet extends CallRet {
    private final String key;
    private final String hash;

    public UploadCallRet(int statusCode, String response) {
        super(statusCode, response, null);
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (Exception ignored) {
            // not a JSON reply: no key or hash
        }
        key = json == null ? null : json.optString("key", null);
        hash = json == null ? null : json.optString("hash", null);
    }

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }
}
