/*
 * Lets the user pick a file through the system picker and hands the chosen item back as a Uri.
 * choose stores the callback and starts the picker, and onActivityResult later converts the result
 * with toUri and reports it. Only one callback is held, so a second choose before a result arrives
 * replaces the first.
 */
package cn.alveria.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.util.FileProvider;

import java.io.File;

public class FileChooserFragment extends Fragment implements FileChooser {
    private Callback<Uri> callback;

    @Override
    public void choose(MimeTypeProvider mimeTypeProvider, Callback<Uri> callback) {
        this.callback = callback;
        Intent intent;
        // Below API 19 ACTION_GET_CONTENT is used; from 19 on, ACTION_OPEN_DOCUMENT with
        // CATEGORY_OPENABLE offers only items that can be opened as streams. Both use the
        // provider's MIME type.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeTypeProvider.getMimeType());
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(mimeTypeProvider.getMimeType());
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback == null) return;
        // No data, a cancelled result and a failed path lookup are all reported as
        // onSuccess(null), so callers must treat null as nothing chosen.
        if (data == null) {
            callback.onSuccess(null);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(toUri(data));
        } else {
            callback.onSuccess(null);
        }
    }

    private Uri toUri(Intent data) {
        Uri uri = null;
        // The content Uri is resolved to a file path first, and an empty path yields null. From
        // API 24 a FileProvider Uri is built under the app authority, falling back to a plain file
        // Uri if that throws.
        String path = UriPathUtils.getPath(getContext(), data.getData());
        if (!TextUtils.isEmpty(path)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(getContext(), FILE_PROVIDER_AUTHORITY, new File(path));
                } catch (Exception e) {
                    uri = Uri.fromFile(new File(path));
                }
            } else {
                uri = Uri.fromFile(new File(path));
            }
        }
        return uri;
    }

    private static final int REQUEST_CODE = 11;

    private static final String FILE_PROVIDER_AUTHORITY = "cn.alveria.fileprovider";
}
