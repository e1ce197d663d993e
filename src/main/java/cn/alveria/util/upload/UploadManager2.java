/*
 * Uploads a local file under a fresh random object key, fetching and caching an upload token as
 * needed and retrying failed uploads. upload assigns a per-call file key that indexes retryCounts.
 * uploadWithRetry then either fetches a token and re-enters itself, or sends the file through
 * Uploader. On success the callback receives the object key and the local file is deleted. On
 * failure the attempt count is bumped and the step repeats; the cached token is dropped when the
 * service returns code 4. A token fetch error, a missing file and exhausted retries all end in the
 * same network error message.
 */
package cn.alveria.util.upload;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.upload2.Uploader;

import java.io.File;
import java.util.UUID;

public class UploadManager2 {

    private final int maxRetries = 3;
    /**
     * Attempt counts keyed by each upload's file key, so separate uploads count their retries
     * separately.
     */
    private android.support.v4.util.ArrayMap<String, Integer> retryCounts = new android.support.v4.util.ArrayMap<>();
    /**
     * Shared by every upload on this instance; null until the first fetch and set back to null
     * after a code 4 result.
     */
    private AuthToken token;
    private Uploader uploadService;
    private AccountRepositoryImpl tokenRepository;

    public UploadManager2(AccountRepositoryImpl tokenRepository, Uploader uploadService) {
        this.tokenRepository = tokenRepository;
        this.uploadService = uploadService;
    }

    public void upload(String filePath, Callback<String> callback) {
        // This key stays the same across all retries of one upload, unlike the object key, which
        // is new on every attempt.
        String fileKey = generateFileKey();
        uploadWithRetry(fileKey, filePath, callback);
    }

    private void uploadWithRetry(String fileKey, String filePath, Callback<String> callback) {
        if (token == null || token.isExpired()) {
            tokenRepository.getAvatarUploadToken(new Callback<PostsUptokenModel>() {
                @Override
                public void onSuccess(PostsUptokenModel uptokenModel) {
                    token = new AuthToken(uptokenModel.getToken(), uptokenModel.getExpireIn());
                    // Re-entering with the new token reaches the upload branch; fetching a token
                    // does not change the retry count.
                    uploadWithRetry(fileKey, filePath, callback);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(new ParseException2("请检查网络"));
                }
            });
        } else {
            File file = null;
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
            if (file != null && file.exists()) {
                // A new key on each attempt, so success reports the key of the attempt that
                // actually succeeded.
                String objectKey = generateObjectKey();
                Uploader.UploadParams uploadParams = new Uploader.UploadParams(objectKey, token.getToken(), filePath);
                uploadService.upload(uploadParams, new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
                    @Override
                    public void onResult(Uploader.UploadResult<Uploader.UploadedFile> result) {
                        if (result.getCode() == 0) {
                            // The callback runs before the local file is deleted, so it can still
                            // read the file at filePath.
                            callback.onSuccess(objectKey);
                            File file = new File(filePath);
                            file.delete();
                            return;
                        }
                        Integer count = retryCounts.get(fileKey);
                        if (count == null) {
                            count = 0;
                        }
                        // The count starts at 0 and the check is greater or equal, so a failing
                        // upload makes four attempts in total before the error is reported.
                        if (count >= maxRetries) {
                            callback.onError(new ParseException2("请检查网络"));
                            return;
                        }
                        // code 4: the upload token is no longer accepted, fetch a new one
                        if (result.getCode() == 4) {
                            token = null;
                        }
                        // The count is stored before re-entering, so the next failure compares
                        // against the updated value.
                        retryCounts.put(fileKey, count + 1);
                        uploadWithRetry(fileKey, filePath, callback);
                    }
                });
            } else {
                // An empty path or a missing file fails at once, without retrying and without
                // fetching a token when one is cached.
                callback.onError(new ParseException2("请检查网络"));
            }
        }
    }

    /**
     * A UUID with its hyphens removed gives a 32-character lowercase hex string.
     */
    private String generateFileKey() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    private String generateObjectKey() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
