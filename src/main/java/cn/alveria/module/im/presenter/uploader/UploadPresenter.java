/*
 * Runs a multi-image post upload as a chain of asynchronous steps driven by upload(key). Each call
 * checks the task and the network, fetches an upload token when none is cached or it has expired,
 * and compresses the image at task.index into a temp JPEG. It then uploads that file and either
 * recurses for the next image or calls submitPgcPost. Tasks live in a map keyed by string,
 * registered with putTask, and the token is shared by every task. Any failure goes through
 * notifyError, which drops the task from the map before reporting, so a failed task must be put
 * again before another upload call.
 */
package cn.alveria.module.im.presenter.uploader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.post.PgcPostModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.upload2.Uploader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadPresenter {

    private static int MAX_RETRY_COUNT = 3;
    // Shared with PostUploader and ImageUploader, which name their temp files in the same directory.
    static final AtomicInteger TEMP_SEQ = new AtomicInteger();

    /**
     * Keyed by the caller's key, but notifyError and the submit success path remove entries by
     * task.key, so task.key must match the key given to putTask for the entry to be dropped.
     */
    private HashMap<String, UploadTask> tasks;
    private SourceProvider appRepository;
    private ChatRoomApi uptokenRepository;
    private Uploader fileUploader;
    private ImageCompressor imageCompressor;
    private DirectoryProvider fileDirProvider;
    private NetworkStatus networkMonitor;
    /**
     * Cached across all tasks; null until the first fetch, and set back to null after an upload
     * returns code 4, which makes the next upload call fetch a fresh one.
     */
    private UploadToken token;

    public UploadPresenter(
            ChatRoomApi uptokenRepository,
            SourceProvider appRepository,
            Uploader fileUploader,
            ImageCompressor imageCompressor,
            NetworkStatus networkMonitor,
            DirectoryProvider fileDirProvider) {
        tasks = new HashMap<>();
        this.uptokenRepository = uptokenRepository;
        this.appRepository = appRepository;
        this.fileUploader = fileUploader;
        this.imageCompressor = imageCompressor;
        this.networkMonitor = networkMonitor;
        this.fileDirProvider = fileDirProvider;
    }

    /**
     * Must be called before upload(key); nothing else in this class adds to the map.
     */
    public void putTask(String key, UploadTask task) {
        tasks.put(key, task);
    }

    public void upload(final String key) {
        final UploadTask task = tasks.get(key);
        // notifyError returns at once for a null task, so an unknown key ends the call with no
        // callback at all.
        if (task == null) { // param invalided
            notifyError(task, UploadErrorType.UPLOAD_ERROR_PARAM_INVALIDED);
            return;
        }
        if (!networkMonitor.isConnected()) { // network is not connected
            notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
            return;
        }
        // Recursive calls for later images and after a token fetch pass here again; the flag keeps
        // onStart to a single call per task.
        if (!task.started) { // if no start -> notify caller started loading
            task.started = true;
            task.callback.onStart(key);
        }
        // After a successful fetch, upload(key) starts over, so the map lookup and network check
        // run again before compression.
        if (token == null || token.isExpired()) { // re-fetch uptoken if it's null or expired
            uptokenRepository.getPostUploadToken(new Callback<PostsUptokenModel>() {
                @Override
                public void onSuccess(PostsUptokenModel model) {
                    token = new UploadToken(model.getToken(), model.getExpireIn());
                    upload(key);
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared before the task leaves the map, so if the same task object is put
                    // back, its next upload reports onStart again.
                    task.started = false;
                    notifyError(task, UploadErrorType.UPLOAD_ERROR_TOKEN);
                }
            });
        } else { // target file -> compress -> uploading image -> retry on error
            // index is zero-based and selects the image this step sends; it moves on only after
            // that image uploads with code 0.
            final String path = task.request.imagePaths.get(task.index);
            File oFile = new File(path);
            if (!oFile.exists()) {
                notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
                return;
            }
            // The name comes from the current millisecond plus a counter, so two compressions
            // started in the same millisecond get different temp paths.
            final String targetPath = newTempImagePath();
            if(null == targetPath) {
                notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
                return;
            }
            ImageCompressor.CompressRequest request =
                    new ImageCompressor.CompressRequest(path, targetPath);
            imageCompressor.compress(request, new ImageCompressor.ResultCallback<ImageCompressor.CompressResult<ImageCompressor.CompressedImage>>() {
                @Override
                public void onResult(final ImageCompressor.CompressResult<ImageCompressor.CompressedImage> result) {
                    // A missing result, missing data or no output file all count as a failed
                    // compression; the delete covers a partial file, and the task is reported as
                    // FILE_NOT_EXIST with no retry.
                    if (result == null || result.getData() == null || !new File(targetPath).exists()) {
                        new File(targetPath).delete();
                        notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
                        return;
                    }
                    // Object key is user id, slash, request timestamp, dash, one-based image
                    // number: user 42, timestamp 1000 and index 0 give 42/1000-1.
                    final String targetKey = appRepository.provide().getUserId() + "/"
                            + task.request.timestamp
                            + "-" + (task.index + 1);
                    String uptoken = token.getToken();
                    Uploader.UploadParams params = new Uploader.UploadParams(targetKey, uptoken, targetPath);
                    fileUploader.upload(params, new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
                        @Override
                        public void onResult(Uploader.UploadResult<Uploader.UploadedFile> uploadResult) {
                            // The temp file is removed on every result, so a retry compresses the
                            // original image again into a fresh temp path.
                            new File(targetPath).delete();
                            if (uploadResult.getCode() == 0) {
                                UploadService.ImageUploadResult imageResult = new UploadService.ImageUploadResult();
                                imageResult.key = targetKey;
                                imageResult.width = result.getData().getWidth();
                                imageResult.height = result.getData().getHeight();
                                // Keyed by image index; submitPgcPost reads these with valueAt(i),
                                // which lines up with image i only when the array holds exactly
                                // the keys 0 to size-1.
                                task.request.uploadedImages.append(task.index, imageResult);
                                // With three images, indexes 0 and 1 advance and recurse, and
                                // index 2 leads to the post submission.
                                if (task.index == task.request.imagePaths.size() - 1) {
                                    submitPgcPost(key);
                                } else {
                                    task.index++;
                                    upload(key);
                                }
                            } else if (uploadResult.getCode() == 1) { // code 1 -> network error
                                notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                            } else { // retry here
                                // getAndIncrement compares the count before adding one, so from 0
                                // the retry branch runs for counts 0 through 2, three retries in
                                // all. The count is shared by every image in the task and is never
                                // reset.
                                if (task.retries.getAndIncrement() >= MAX_RETRY_COUNT) {
                                    task.started = false;
                                    notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                                } else {
                                    // Code 4 also uses up a retry; clearing the shared token makes
                                    // the recursive call fetch a new one before compressing again.
                                    if (uploadResult.getCode() == 4) { // code 4 -> drop the token so it is fetched again
                                        token = null;
                                    }
                                    upload(key);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Called only after the last image succeeds, so every image path has an entry in
     * uploadedImages by this point.
     */
    private void submitPgcPost(final String key) {
        final UploadTask task = tasks.get(key);
        // Maps each original local path to its upload result for PgcPostData.Builder; a path
        // listed twice keeps only the later result.
        Map<String, UploadService.ImageUploadResult> uploadedImageMap = new HashMap<>();
        for (int i = 0; i < task.request.imagePaths.size(); i++) {
            uploadedImageMap.put(
                    task.request.imagePaths.get(i),
                    task.request.uploadedImages.valueAt(i));
        }
        PgcPostData data = new PgcPostData
                .Builder(task.request.pgcPost, uploadedImageMap)
                .build();
        // Flattens content into indexed form fields: a text item hi then an image item k give
        // pgcContentVos[0].type=0, pgcContentVos[0].text=hi, pgcContentVos[1].type=1 and
        // pgcContentVos[1].imgUrl=k. An item of any other type adds no fields, leaving a gap at
        // its index.
        Map<String, String> pgcContentVosMap = new HashMap<>();
        for (int i = 0; i < data.content().size(); i++) {
            PgcPostData.ContentItem item = data.content().get(i);
            if (TextUtils.equals(item.getType(), "0")) {
                pgcContentVosMap.put("pgcContentVos[" + i + "].type", "0");
                pgcContentVosMap.put("pgcContentVos[" + i + "].text", item.getValue());
            } else if (TextUtils.equals(item.getType(), "1")) {
                pgcContentVosMap.put("pgcContentVos[" + i + "].type", "1");
                pgcContentVosMap.put("pgcContentVos[" + i + "].imgUrl", item.getValue());
            }
        }
        uptokenRepository.createPgcPost(
                appRepository.provide().getUserId(),
                task.request.roomId,
                task.request.msgId,
                task.request.timestamp,
                data.title(),
                data.cover(),
                data.width(),
                data.height(),
                pgcContentVosMap,
                new Callback<PgcPostModel>() {
                    @Override
                    public void onSuccess(PgcPostModel model) {
                        // The map is keyed by String, so the entry is removed by its key.
                        tasks.remove(key);
                        // The Bundle carries the request's message id plus the post id and
                        // redirect URL returned by the server.
                        Bundle bundle = new Bundle();
                        bundle.putString("msgId", task.request.msgId);
                        bundle.putString("postId", model.getSid());
                        bundle.putString("redirectUrl", model.getRedirectUrl());
                        task.callback.onComplete(task.key, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed submission is reported as a network error and the task is
                        // dropped from the map like any other failure.
                        notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                    }
                });
    }

    /**
     * The task is removed before the callback runs, so the callback can put a new task under the
     * same key without it being removed afterwards.
     */
    private void notifyError(UploadTask task, UploadErrorType errorType) {
        if (task == null) {
            return;
        }
        tasks.remove(task.key);
        task.callback.onError(task.key, errorType);
    }

    /**
     * The JPEG name comes from the clock and a counter; the File path is never null.
     */
    private String newTempImagePath() {
        // At millisecond 1000 with the counter at 4, incrementAndGet yields 5 and the file is
        // 1000-5.jpg in the temp directory.
        String name = System.currentTimeMillis() + "-" + TEMP_SEQ.incrementAndGet();
        name = name + ".jpg";
        return new File(fileDirProvider.getTempDir(), name).getPath();
    }

    /**
     * Caller-filled description of one post: room and message ids, a timestamp used in each object
     * key, local image paths in upload order, a SparseArray that receives results, and the post
     * content.
     */
    public static class UploadRequest {
        public String roomId;
        public String msgId;
        public long timestamp;
        public List<String> imagePaths;
        /**
         * Must be created by the caller; upload appends to it without creating it.
         */
        public SparseArray<UploadService.ImageUploadResult> uploadedImages;
        public PgcPostData pgcPost;
    }

    /**
     * Per-task progress: index is the image being sent, started guards onStart, and retries counts
     * failed uploads across all images.
     */
    static class UploadTask {
        String key;
        int index;
        UploadRequest request;
        UploadCallback callback;
        boolean started;
        /**
         * Must be set before upload, which calls getAndIncrement on it directly.
         */
        AtomicInteger retries;
    }

}
