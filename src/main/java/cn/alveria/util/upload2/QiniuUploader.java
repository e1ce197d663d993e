/*
 * Uploads one local file to Qiniu cloud storage under a caller-given key and token, and reports a
 * coded UploadResult through the callback. Requests with an empty path, key or token are rejected
 * at once with code 1. Otherwise the file goes to the shared UploadManager, and its completion
 * handler maps Qiniu's ResponseInfo to a code and message. The manager's target comes from
 * ApiHost's mapping of the Qiniu upload host.
 */
package cn.alveria.util.upload2;

import android.text.TextUtils;

import cn.alveria.data.remote.api.ApiHost;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuUploader implements Uploader {
  /** Qiniu's upload host; ApiHost's setting may point it elsewhere (the stand-in server). */
  static final String UPLOAD_HOST = "https://upload.qiniup.com";

  /**
   * Built once per uploader instance, so a change in ApiHost's mapping applies only to uploaders
   * created afterwards.
   */
  UploadManager uploadManager = newUploadManager();
  /**
   * Keyed by upload key: set to 0 when an upload starts and removed when it completes, so it holds
   * only uploads still running.
   */
  Map<String, Float> progressMap = new HashMap<>();

  @Override public void upload(final UploadParams params, final Callback<UploadResult<UploadedFile>> callback) {
    // TextUtils.isEmpty treats null and "" alike; failing any one of the three checks ends here
    // with code 1 and no network call.
    if (TextUtils.isEmpty(params.getFilePath()) ||
        TextUtils.isEmpty(params.getKey()) ||
        TextUtils.isEmpty(params.getToken())) {
      callback.onResult(new UploadResult<UploadedFile>(1, "params not valid.", null));
      return;
    }
    progressMap.put(params.getKey(), 0F);
    uploadManager.put(params.getFilePath(), params.getKey(), params.getToken(),
        new UpCompletionHandler() {
          @Override public void complete(String key, ResponseInfo info, JSONObject response) {
            if (progressMap.containsKey(params.getKey())) {
              progressMap.remove(params.getKey());
            }
            // Code 1 is the fallback for every failure not given its own code below, including 401
            // and server errors.
            int code = 1;
            String message = null;
            UploadedFile uploadedFile = null;
            // The checks run in order and the first match wins. Status 614 is reported the same as
            // a success, with code 0 and an UploadedFile.
            if (info.isOK() || info.statusCode == 614) {
              code = 0;
              message = "upload success.";
              // The url field is always left as an empty string.
              uploadedFile = new UploadedFile(params.getKey(), params.getFilePath(), "");
            } else if (info.statusCode == 401) {
              message = "auth failed.";
            } else if (info.isCancelled()) {
              // Code 2 marks a cancelled upload and carries no message.
              code = 2;
              message = null;
            } else if (info.isNetworkBroken()) {
              // Code 5 marks a broken network.
              code = 5;
              message = "network unavailable.";
            } else if (info.isNotQiniu()) {
              message = "not qiniu.";
            } else if (info.isServerError()) {
              message = "server error.";
            } else {
              message = "unknown.";
            }
            callback.onResult(new UploadResult<>(code, message, uploadedFile));
          }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
      @Override
      public void progress(String key, double percent) {
        // do nothing
      }
    }, null));
  }

  /**
   * Qiniu's default zone, unless ApiHost maps UPLOAD_HOST to another server: then a fixed zone
   * on that server's host and port, over http or https as its url says.
   */
  static UploadManager newUploadManager() {
    // If ApiHost returns UPLOAD_HOST unchanged, Qiniu's default zone is used.
    String url = ApiHost.url(UPLOAD_HOST);
    if (url.equals(UPLOAD_HOST)) {
      return new UploadManager();
    }
    String host = url.substring(url.indexOf("://") + 3);
    return new UploadManager(new Configuration.Builder()
        .zone(new FixedZone(new String[] {host}))
        .useHttps(url.startsWith("https:"))
        .build());
  }
}
