// Stand-in for com.qiniu.rs.PutExtra (Qiniu Android SDK 6.x, not served): the custom "x:" fields and MIME type of an upload.
package com.qiniu.rs;

import java.util.HashMap;

public class PutExtra {
    public HashMap<String, String> params = new HashMap<>();
    public String mimeType;
}
