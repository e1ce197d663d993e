/*
 * Uploads one image into a chat room in three asynchronous steps. First it compresses the local
 * file into a temp JPEG, then it sends that file to storage with a cached upload token, then it
 * posts a photo message through ChatRoomApi. A task is registered with addTask and started with
 * upload(key). When no valid token is held, upload fetches one and calls itself again. Every task
 * ends by leaving the task map, reported once through either onComplete or onError.
 */
package cn.alveria.module.im.presenter.uploader;

import android.os.Bundle;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.upload2.Uploader;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 图片上传类
 */

public class ImageUploader {

  private static int maxRetries = 3;
  /**
   * Shared by all tasks of this uploader. Set from the token API, and cleared to null after a
   * storage result with code 4, so the next pass fetches a fresh one.
   */
  private UploadToken token;
  private ChatRoomApi postsApi;
  private SourceProvider repository;
  private NetworkStatus networkStatus;
  private Uploader storageUploader;
  private ImageCompressor imageCompressor;
  private DirectoryProvider cacheDir;

  /**
   * Keyed by the caller's key. addTask with an existing key replaces that task, and entries leave
   * the map only through commit's success path or notifyError.
   */
  private HashMap<String, ImageUploadTask> tasks = new HashMap<>();

  public void addTask(String key, ImageUploadTask task) {
    tasks.put(key, task);
  }

  public ImageUploader(ChatRoomApi postsApi, SourceProvider repository, Uploader storageUploader,
      ImageCompressor imageCompressor, NetworkStatus networkStatus, DirectoryProvider cacheDir) {
    this.postsApi = postsApi;
    this.repository = repository;
    this.storageUploader = storageUploader;
    this.imageCompressor = imageCompressor;
    this.networkStatus = networkStatus;
    this.cacheDir = cacheDir;
  }

  /**
   * Re-entered on every token fetch and every retry, so each pass repeats the network check and
   * compresses the file again into a new temp path.
   */
  public void upload(final String key) {
    final ImageUploadTask task = tasks.get(key);

    // notifyError ignores a null task, so an unknown key simply returns with no callback.
    if (task == null) {
      notifyError(task, UploadErrorType.UPLOAD_ERROR_PARAM_INVALIDED);
      return;
    }

    if (!networkStatus.isConnected()) {
      notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
      return;
    }

    // Runs on every pass, so a caller can get onStart more than once, for example once before a
    // token fetch and once after it.
    task.callback.onStart(key);

    // With no token, or an expired one, control goes to the else branch, which fetches a token and
    // calls upload again.
    if (token != null && !token.isExpired()) {
      final String filePath = task.request.filePath;

      if (!new File(filePath).exists()) {
        notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
        return;
      }

      final String tempPath = createTempImagePath();
      if (tempPath == null) {
        notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
        return;
      }

      ImageCompressor.CompressRequest rq =
          new ImageCompressor.CompressRequest(filePath, tempPath);
      imageCompressor.compress(rq,
          new ImageCompressor.ResultCallback<ImageCompressor.CompressResult<ImageCompressor.CompressedImage>>() {
            @Override
            public void onResult(final ImageCompressor.CompressResult<ImageCompressor.CompressedImage> result) {
              // The temp file is removed before reporting, so a failed compression leaves no file
              // behind.
              if (result == null || result.getData() == null) {
                new File(tempPath).delete();
                notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
                return;
              }
              // Builds the storage key from the request id with hyphens removed, for example
              // "ab-12-cd" becomes "ab12cd".
              final String fileKey = task.request.id.replaceAll("-", "");
              final String uploadToken = token.getToken();
              Uploader.UploadParams params =
                  new Uploader.UploadParams(fileKey, uploadToken, tempPath);
              storageUploader.upload(params,
                  new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
                    @Override public void onResult(Uploader.UploadResult<Uploader.UploadedFile> uploadResult) {
                      // Deleted whatever the result, since a retry compresses again into a new
                      // temp file.
                      new File(tempPath).delete();
                      if (uploadResult.getCode() == 0) {
                        UploadService.ImageUploadResult upload = new UploadService.ImageUploadResult();
                        upload.key = fileKey;
                        // Width and height come from the compressed image, not the original file.
                        upload.width = result.getData().getWidth();
                        upload.height = result.getData().getHeight();
                        task.request.uploadResult = upload;
                        commit(key);
                      } else if (uploadResult.getCode() == 5) {
                        notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                      } else {
                        // Up to three retries, four attempts in all, before failing.
                        if (task.retryCount.getAndIncrement() >= maxRetries) {
                          notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                        } else {
                          // The retry goes back through upload, where the null token forces a new
                          // token fetch first.
                          if (uploadResult.getCode() == 4) {
                            token = null;
                          }
                          upload(key);
                        }
                      }
                    }
                  });
            }
          });
    } else {
      // On success the new token is cached and upload re-entered. A fetch error ends the task with
      // UPLOAD_ERROR_TOKEN.
      postsApi.getPostUploadToken(new Callback<PostsUptokenModel>() {
        @Override public void onSuccess(PostsUptokenModel model) {
          token = new UploadToken(model.getToken(), model.getExpireIn());
          upload(key);
        }

        @Override public void onError(Throwable t) {
          notifyError(task, UploadErrorType.UPLOAD_ERROR_TOKEN);
        }
      });
    }
  }

  /**
   * Called only after a successful storage upload, so uploadResult is already set on the request.
   * The task's callback gets onComplete only after the server accepts the photo message.
   */
  private void commit(final String key) {
    final ImageUploadTask task = tasks.get(key);

    postsApi.sendPhotoChat(
        repository.provide().getUserId(),
        task.request.roomId,
        task.request.uploadResult.key,
        task.request.uploadResult.width,
        task.request.uploadResult.height,
        new Callback<Object>() {
          @Override public void onSuccess(Object data) {
            // Removed before onComplete, so the key can be reused from inside the callback.
            tasks.remove(task.key);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            task.callback.onComplete(task.key, bundle);
          }

          @Override public void onError(Throwable t) {
            notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
          }
        }
    );
  }

  /**
   * Removes the task before calling onError, so no later step of that task can find it.
   */
  private void notifyError(ImageUploadTask task, UploadErrorType error) {
    if (task == null) {
      return;
    }
    tasks.remove(task.key);
    task.callback.onError(task.key, error);
  }

  /**
   * The name is the current milliseconds, a counter and ".jpg", e.g. "1700000000000-1.jpg" in the
   * temp dir.
   */
  private String createTempImagePath() {
    String timestamp = System.currentTimeMillis() + "-" + UploadPresenter.TEMP_SEQ.incrementAndGet();
    final String name = timestamp + ".jpg";
    final File file = new File(cacheDir.getTempDir(), name);
    return file.getPath();
  }

  /**
   * Built by UploadService with a zero retry count, which is shared by all passes of this task.
   */
  static class ImageUploadTask {

    String key;
    ImageUploadRequest request;
    UploadCallback callback;
    AtomicInteger retryCount;
  }

  public static class ImageUploadRequest {

    public String id;
    public String roomId;
    public String filePath;
    public UploadService.ImageUploadResult uploadResult;
  }
}
