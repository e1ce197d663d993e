/*
 * Publishes a post with one or more images. It uploads the images one at a time, in list order,
 * each compressed into a temp JPEG, then calls publishPost with every collected image key and
 * size. upload(key) handles one image per pass, and a success moves task.index forward and calls
 * upload again. The last success calls commit instead. The upload token is cached in a field
 * shared by all tasks and refetched when missing or expired. Progress goes out through onProgress,
 * and the task ends in exactly one onComplete or onError.
 */
package cn.alveria.module.im.presenter.uploader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.post.PostSendModel;
import cn.alveria.data.entity.post.PostTopicModel;
import cn.alveria.data.entity.post.PostsUptokenModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.upload2.Uploader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 帖子上传类
 */

public class PostUploader {

  private static int maxRetries = 3;
  private UploadToken token;
  private ChatRoomApi postsApi;
  private SourceProvider repository;
  private NetworkStatus networkStatus;
  private Uploader storageUploader;
  private ImageCompressor imageCompressor;
  private DirectoryProvider cacheDir;

  /**
   * Keyed by the caller's key. Entries are removed only in commit's success path or in
   * notifyError.
   */
  private HashMap<String, PostUploadTask> tasks = new HashMap<>();

  public void addTask(String key, PostUploadTask task) {
    tasks.put(key, task);
  }

  public PostUploader(ChatRoomApi postsApi, SourceProvider repository, Uploader storageUploader,
      ImageCompressor imageCompressor, NetworkStatus networkStatus, DirectoryProvider cacheDir) {
    this.postsApi = postsApi;
    this.repository = repository;
    this.storageUploader = storageUploader;
    this.imageCompressor = imageCompressor;
    this.networkStatus = networkStatus;
    this.cacheDir = cacheDir;
  }

  /**
   * Each pass handles imagePaths.get(task.index). The list must be non-empty, or this get throws
   * on the first pass.
   */
  public void upload(final String key) {
    final PostUploadTask task = tasks.get(key);

    if (task == null) {
      notifyError(task, UploadErrorType.UPLOAD_ERROR_PARAM_INVALIDED);
      return;
    }

    if (!networkStatus.isConnected()) {
      notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
      return;
    }

    // Because of this guard, onStart fires once per task, even though upload re-enters for each
    // image, each retry and each token fetch.
    if (!task.started) {
      task.started = true;
      task.callback.onStart(key);
    }

    if (token != null && !token.isExpired()) {
      // A missing file at any index stops the whole post, and images uploaded earlier are not
      // published.
      final String filePath = task.request.imagePaths.get(task.index);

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
              if (result == null || result.getData() == null) {
                new File(tempPath).delete();
                notifyError(task, UploadErrorType.UPLOAD_ERROR_FILE_NOT_EXIST);
                return;
              }
              // For example, user id "42", request timestamp 1000 and index 0 give the key
              // "42/1000-1". The same timestamp numbers every image of one post.
              final String fileKey = repository.provide().getUserId()
                  + "/"
                  + task.request.timestamp
                  + "-"
                  + ((task.index + 1));
              final String uploadToken = token.getToken();
              Uploader.UploadParams params =
                  new Uploader.UploadParams(fileKey, uploadToken, tempPath);
              storageUploader.upload(params,
                  new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
                    @Override public void onResult(Uploader.UploadResult<Uploader.UploadedFile> uploadResult) {
                      new File(tempPath).delete();
                      if (uploadResult.getCode() == 0) {
                        UploadService.ImageUploadResult upload = new UploadService.ImageUploadResult();
                        upload.key = fileKey;
                        upload.width = result.getData().getWidth();
                        upload.height = result.getData().getHeight();
                        // uploadResults must already exist on the request, since nothing here
                        // creates it. Appending at task.index keeps the keys 0 to n-1 in order.
                        task.request.uploadResults.append(task.index, upload);

                        // With 3 images, indexes 0 and 1 move on to the next image, and index 2
                        // goes to commit.
                        if (task.index == task.request.imagePaths.size() - 1) {
                          commit(key);
                        } else {
                          // The index is raised before onProgress, so the count passed is the
                          // number of images done. With 3 images the callbacks are (1, 3) and then
                          // (2, 3).
                          task.index++;
                          task.callback.onProgress(task.key, task.index,
                              task.request.imagePaths.size());
                          upload(key);
                        }
                      } else if (uploadResult.getCode() == 1) {
                        notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                      } else {
                        // retryCount is never reset between images, so 3 retries in total are
                        // shared by the whole post. The fourth failure on any image ends the task.
                        if (task.retryCount.getAndIncrement() >= maxRetries) {
                          task.started = false;
                          notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                        } else {
                          // Code 4 drops the cached token, so the retry fetches a new one before
                          // uploading the same index again.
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
      // On success the token is cached and the same index is tried again. On error, started is
      // cleared and the task ends with UPLOAD_ERROR_TOKEN.
      postsApi.getPostUploadToken(new Callback<PostsUptokenModel>() {
        @Override public void onSuccess(PostsUptokenModel model) {
          token = new UploadToken(model.getToken(), model.getExpireIn());
          upload(key);
        }

        @Override public void onError(Throwable t) {
          task.started = false;
          notifyError(task, UploadErrorType.UPLOAD_ERROR_TOKEN);
        }
      });
    }
  }

  /**
   * Runs after the last image. It turns the results into three parallel lists and publishes the
   * post.
   */
  private void commit(String key) {
    final PostUploadTask task = tasks.get(key);

    List<String> internalImageKeys = new LinkedList<>();
    List<Integer> internalWidth = new LinkedList<>();
    List<Integer> internalHeight = new LinkedList<>();
    // get(i) looks up by key, which works here because keys were appended as 0 to n-1 with no
    // gaps.
    for (int i = 0; i < task.request.uploadResults.size(); i++) {
      UploadService.ImageUploadResult result = task.request.uploadResults.get(i);
      internalImageKeys.add(result.key);
      internalWidth.add(result.width);
      internalHeight.add(result.height);
    }

    // The publish call takes privacy as an int, 1 for a private post and 0 otherwise.
    final int secret = task.request.isPrivate ? 1 : 0;

    // postType must parse as an integer, or Integer.valueOf throws before the call. shareType must
    // be non-null. Its ordinal matches getCode only while WeixinShareType keeps the order 0, 1, 2.
    postsApi.publishPost(
        repository.provide().getUserId(),
        task.request.roomName,
        task.request.messageId,
        task.request.description,
        internalImageKeys,
        internalWidth,
        internalHeight,
        task.request.tags,
        Integer.valueOf(task.request.postType),
        task.request.timestamp,
        secret,
        task.request.category,
        task.request.shareType.ordinal(),
        0,
        0,
        new Callback<PostSendModel>() {
          @Override public void onSuccess(PostSendModel data) {
            // An empty or null sid counts as a failed publish and ends in
            // UPLOAD_ERROR_SERVER_INVALIDABLE.
            if (!TextUtils.isEmpty(data.getSid())) {
              String topicId = "";
              String topicName = "";
              int empiricalScore = data.getEmpiricalScore();
              // Only the first topic is reported. Without topics, topicId and topicName stay as
              // empty strings.
              if (data.getTopics() != null && data.getTopics().size() > 0) {
                PostTopicModel topic = data.getTopics().get(0);
                topicId = topic.getTopicId() + "";
                topicName = topic.getTopicName();
              }

              tasks.remove(task.key);
              Bundle bundle = new Bundle();
              bundle.putString("mid", task.request.messageId);
              bundle.putInt("weixin_timeline", task.request.shareType.getCode());
              bundle.putInt("count", task.request.imagePaths.size());
              bundle.putString("photo_id", data.getSid());
              bundle.putString("desc", task.request.description);
              bundle.putString("room_name", task.request.roomName);
              // first_image is the local path of the first image, not its uploaded key.
              bundle.putString("first_image", task.request.imagePaths.get(0));
              bundle.putString("topicId", topicId);
              bundle.putString("topicName", topicName);
              bundle.putInt("empiricalScore", empiricalScore);
              task.callback.onComplete(task.key, bundle);
            } else {
              notifyError(task, UploadErrorType.UPLOAD_ERROR_SERVER_INVALIDABLE);
            }
          }

          @Override
          public void onError(Throwable t) {
            notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
          }
        });
  }

  /**
   * A null task only comes from an unknown key and produces no callback.
   */
  private void notifyError(PostUploadTask task, UploadErrorType error) {
    if (task == null) {
      return;
    }
    tasks.remove(task.key);
    task.callback.onError(task.key, error);
  }

  /**
   * Names come from the millisecond clock plus a counter, so two calls in the same millisecond
   * give different paths.
   */
  private String createTempImagePath() {
    String timestamp = System.currentTimeMillis() + "-" + UploadPresenter.TEMP_SEQ.incrementAndGet();
    final String name = timestamp + ".jpg";
    final File file = new File(cacheDir.getTempDir(), name);
    return file.getPath();
  }

  static class PostUploadTask {

    String key;
    PostUploadRequest request;
    UploadCallback callback;
    /**
     * Index of the image being uploaded. It starts at 0 and only moves forward after a successful
     * upload.
     */
    int index;
    AtomicInteger retryCount;
    /**
     * Makes onStart fire only once across all passes. It is cleared on the token error and on
     * final retry failure.
     */
    boolean started;
  }

  public static class PostUploadRequest {

    public String messageId;
    public String title;
    public List<String> imagePaths;
    public String description;
    public String locationName;
    public String locationAddress;
    public String cityName;
    public String poiId;
    public List<String> tags;
    public String postType;
    public String roomName;
    public long timestamp;
    public boolean isPrivate;
    public String category;
    public UploadService.WeixinShareType shareType;
    /**
     * Filled by position as images finish, and read in order by commit.
     */
    public SparseArray<UploadService.ImageUploadResult> uploadResults;
  }
}
