/*
 * Contract for asking the user to pick a file of a given MIME type.
 */
package cn.alveria.module.web;

import android.net.Uri;

import cn.alveria.data.base.Callback;

public interface FileChooser {
    void choose(MimeTypeProvider provider, Callback<Uri> callback);

    interface MimeTypeProvider {
        String getMimeType();
    }

}
