/*
 * Receives one keyed upload's lifecycle: start, progress counts, a result Bundle on completion, or
 * an error type.
 */
package cn.alveria.module.im.presenter.uploader;

import android.os.Bundle;

public interface UploadCallback {

    void onStart(String key);
    void onProgress(String key, int loaded, int total);
    void onComplete(String key, Bundle result);
    void onError(String key, UploadErrorType errorType);

}
