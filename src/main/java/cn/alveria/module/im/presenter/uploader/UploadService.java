/*
 * Single entry point for chat uploads. It builds one SoundUploader, ImageUploader, PostUploader
 * and UploadPresenter over the same API, account, storage, compression, network and
 * cache-directory objects. Each public method wraps the caller's request and callback in a new
 * task with a zero retry counter, registers it under the caller's key and starts it at once.
 * Results come back asynchronously through the callback passed in.
 */
package cn.alveria.module.im.presenter.uploader;

import android.support.annotation.Keep;

import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.upload2.Uploader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步上传服务
 * <p>
 * 语音/图片/帖子
 */

public class UploadService {

  private SoundUploader soundUploader;
  private ImageUploader imageUploader;
  private PostUploader postUploader;
  private UploadPresenter batchUploader;

  /**
   * The same ChatRoomApi serves as both the posts API and the sound API.
   */
  public UploadService(ChatRoomApi postsApi, SourceProvider repository,
      Uploader storageUploader, ImageCompressor imageCompressor, NetworkStatus networkStatus,
      DirectoryProvider
          cacheDir) {
    soundUploader = new SoundUploader(postsApi, repository, storageUploader, networkStatus);
    imageUploader =
        new ImageUploader(postsApi, repository, storageUploader, imageCompressor, networkStatus,
            cacheDir);
    postUploader =
        new PostUploader(postsApi, repository, storageUploader, imageCompressor, networkStatus,
            cacheDir);
    batchUploader =
        new UploadPresenter(postsApi, repository, storageUploader, imageCompressor, networkStatus,
            cacheDir);
  }

  /**
   * Goes to ImageUploader, which compresses and uploads one image and then sends it as a chat
   * photo.
   */
  public void uploadBatch(String key, ImageUploader.ImageUploadRequest request, UploadCallback cb) {
    ImageUploader.ImageUploadTask task = new ImageUploader.ImageUploadTask();
    task.key = key;
    task.request = request;
    task.callback = cb;
    task.retryCount = new AtomicInteger(0);
    imageUploader.addTask(key, task);
    imageUploader.upload(key);
  }

  public void uploadSound(String key, SoundUploader.SoundUploadRequest request, UploadCallback cb) {
    SoundUploader.SoundUploadTask task = new SoundUploader.SoundUploadTask();
    task.key = key;
    task.request = request;
    task.callback = cb;
    task.retryCount = new AtomicInteger(0);
    soundUploader.addTask(key, task);
    soundUploader.upload(key);
  }

  /**
   * The request must carry a non-empty imagePaths list and a uploadResults SparseArray, since
   * PostUploader creates neither.
   */
  public void uploadPost(String key, PostUploader.PostUploadRequest request, UploadCallback cb) {
    PostUploader.PostUploadTask task = new PostUploader.PostUploadTask();
    task.key = key;
    task.request = request;
    task.callback = cb;
    task.retryCount = new AtomicInteger(0);
    task.index = 0;
    postUploader.addTask(key, task);
    postUploader.upload(key);
  }

  /**
   * Uses UploadPresenter's own task type, with putTask in place of addTask.
   */
  public void uploadFile(String key, UploadPresenter.UploadRequest request, UploadCallback cb) {
    UploadPresenter.UploadTask task = new UploadPresenter.UploadTask();
    task.key = key;
    task.request = request;
    task.callback = cb;
    task.retries = new AtomicInteger(0);
    task.index = 0;
    batchUploader.putTask(key, task);
    batchUploader.upload(key);
  }

  /**
   * Storage key and size of one uploaded image. The size comes from the compressed image.
   */
  public static class ImageUploadResult {

    public String key;
    public int width;
    public int height;
  }

  public static class SoundUploadInfo {

    public String key;
    public int duration;
  }

  /**
   * Each share target carries an int code, which is what gets sent and what fromInt maps back
   * from.
   */
  @Keep
  public enum WeixinShareType {

    /**
     * 不分享到微信
     */
    SHARE_NONE(0),
    /**
     * 分享到微信朋友圈
     */
    SHARE_TIMELINE(1),
    /**
     * 分享到微信朋友
     */
    SHARE_FRIEND(2);

    private int code;

    WeixinShareType(int code) {
      this.code = code;
    }

    /**
     * Returns the code rather than the constant's name, for example "1" for SHARE_TIMELINE.
     */
    @Override
    public String toString() {
      return String.valueOf(code);
    }

    public int getCode() {
      return code;
    }

    /**
     * Any id other than 0, 1 or 2 returns null. For example, fromInt(3) gives null.
     */
    public static WeixinShareType fromInt(int id) {
      switch (id) {
        case 0:
          return WeixinShareType.SHARE_NONE;
        case 1:
          return WeixinShareType.SHARE_TIMELINE;
        case 2:
          return WeixinShareType.SHARE_FRIEND;
        default:
          return null;
      }
    }
  }

}
