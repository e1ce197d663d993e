/*
 * Sends a recorded sound file to storage and then reports it to the chat room through
 * sendSoundCallback. There is no compression step, so the file at filePath is uploaded as is. A
 * token is fetched and cached when missing or expired, and upload(key) calls itself again after a
 * token fetch or a retryable storage failure. Each task ends by leaving the map with one
 * onComplete or onError.
 */
package cn.alveria.module.im.presenter.uploader;

import android.os.Bundle;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.entity.chat.SoundUploadTokenModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.upload2.Uploader;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 语音上传类
 */

public class SoundUploader {

  private static int maxRetries = 3;
  private UploadToken token;
  private Uploader storageUploader;
  private ChatRoomApi soundApi;
  private SourceProvider repository;
  private NetworkStatus networkStatus;

  /**
   * Keyed by the caller's key. Entries are removed on commit success and in notifyError.
   */
  private HashMap<String, SoundUploadTask> tasks = new HashMap<>();

  public void addTask(String key, SoundUploadTask task) {
    tasks.put(key, task);
  }

  public SoundUploader(ChatRoomApi soundApi, SourceProvider repository, Uploader storageUploader,
      NetworkStatus networkStatus) {
    this.soundApi = soundApi;
    this.repository = repository;
    this.storageUploader = storageUploader;
    this.networkStatus = networkStatus;
  }

  public void upload(final String key) {
    final SoundUploadTask task = tasks.get(key);
    // An unknown key returns with no callback at all.
    if (task == null) {
      return;
    }

    if (!networkStatus.isConnected()) {
      notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
      return;
    }

    // Fires on every pass, so a token fetch or a retry produces another onStart.
    task.callback.onStart(key);

    if (token != null && !token.isExpired()) {
      final String filePath = task.request.filePath;
      final String requestId = task.request.id;
      final String uploadToken = token.getToken();
      // The request id is used directly as the storage key and later as the key sent in the
      // callback.
      Uploader.UploadParams params =
          new Uploader.UploadParams(requestId, uploadToken, filePath);
      storageUploader.upload(params,
          new Uploader.Callback<Uploader.UploadResult<Uploader.UploadedFile>>() {
            @Override public void onResult(Uploader.UploadResult<Uploader.UploadedFile> data) {
              // The duration is copied from the request. Nothing here measures it.
              if (data.getCode() == 0) {
                UploadService.SoundUploadInfo info = new UploadService.SoundUploadInfo();
                info.key = requestId;
                info.duration = task.request.durationSeconds;
                task.request.uploadInfo = info;
                commit(key);
              } else if (data.getCode() == 5) {
                notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
              } else {
                // With maxRetries 3, failures seen at counts 0, 1 and 2 retry, and the fourth
                // failure ends the task with UPLOAD_ERROR_NETWORK.
                if (task.retryCount.getAndIncrement() >= maxRetries) {
                  notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
                } else {
                  // Code 4 clears the cached token, so the next pass fetches a new one before
                  // uploading again.
                  if (data.getCode() == 4) {
                    token = null;
                  }
                  upload(key);
                }
              }
            }
          });
    } else {
      // This token is built without an expiry time, unlike the image and post tokens.
      soundApi.getSoundUploadToken(new Callback<SoundUploadTokenModel>() {
        @Override public void onSuccess(SoundUploadTokenModel model) {
          token = new UploadToken(model.getToken());
          upload(key);
        }

        @Override public void onError(Throwable t) {
          notifyError(task, UploadErrorType.UPLOAD_ERROR_TOKEN);
        }
      });
    }
  }

  /**
   * Runs only after a successful upload, so uploadInfo is already set on the request.
   */
  private void commit(final String key) {
    final SoundUploadTask task = tasks.get(key);

    soundApi.sendSoundCallback(
        repository.provide().getUserId(),
        task.request.roomId,
        task.request.uploadInfo.key,
        task.request.uploadInfo.duration,
        new Callback<Object>() {
          @Override public void onSuccess(Object data) {
            tasks.remove(task.key);
            Bundle bundle = new Bundle();
            // The bundle carries the caller's task key under "soundId", not the storage key.
            bundle.putString("soundId", key);
            task.callback.onComplete(task.key, bundle);
          }

          @Override public void onError(Throwable t) {
            notifyError(task, UploadErrorType.UPLOAD_ERROR_NETWORK);
          }
        });
  }

  /**
   * Reached only with a non-null task, because upload returns early when the key is missing.
   */
  private void notifyError(SoundUploadTask task, UploadErrorType error) {
    tasks.remove(task.key);
    task.callback.onError(task.key, error);
  }

  public static class SoundUploadRequest {

    public String id;
    public String roomId;
    public String filePath;
    public int durationSeconds;
    public UploadService.SoundUploadInfo uploadInfo;
  }

  static class SoundUploadTask {

    String key;
    SoundUploadRequest request;
    UploadCallback callback;
    AtomicInteger retryCount;
  }
}
