// Stand-in for com.tencent.mm.sdk.openapi.WXImageObject (old WeChat SDK, not served): an image file to share; valid when the file exists and is at most 10 MB.
package com.tencent.mm.sdk.openapi;

import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private static final long MAX_FILE_LENGTH = 10 * 1024 * 1024;

    public String imagePath;

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public boolean checkArgs() {
        if (imagePath == null) {
            return false;
        }
        File file = new File(imagePath);
        return file.isFile() && file.length() <= MAX_FILE_LENGTH;
    }
}
