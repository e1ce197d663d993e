/*
 * Upload contract: callers pass an UploadParams and receive an UploadResult wrapping an
 * UploadedFile through a generic Callback. In QiniuUploader, code 0 means success, 2 cancel, 5 no
 * network and 1 any other failure.
 */
package cn.alveria.util.upload2;

public interface Uploader {

  interface Callback<T> {
    void onResult(T result);
  }

  /**
   * Holds a numeric outcome code, a message that may be null, and data of type T. Only the code
   * has a getter.
   */
  class UploadResult<T> {
    /**
     * 正常情况下为0
     */
    private int code;
    private String message;
    /**
     * 要返回的数据
     */
    private T data;

    public UploadResult(int code, String message, T data) {
      this.code = code;
      this.message = message;
      this.data = data;
    }

    public int getCode() {
      return code;
    }
  }

  /**
   * Describes a finished upload by its storage key, local path and URL.
   */
  class UploadedFile {
    private String key;
    private String filePath;
    private String url;

    public UploadedFile(String key, String filePath, String url) {
      this.key = key;
      this.filePath = filePath;
      this.url = url;
    }
  }

  /**
   * Fixed at construction and readable only through getters. QiniuUploader rejects an instance if
   * any of the three values is null or empty.
   */
  class UploadParams {
    /**
     * 文件上传后的名字
     */
    private String key;
    /**
     * 一个验证字符串
     */
    private String token;
    /**
     * 要上传的文件路径/名字
     */
    private String filePath;

    public UploadParams(String key, String token, String filePath) {
      this.key = key;
      this.token = token;
      this.filePath = filePath;
    }

    public String getKey() {
      return key;
    }

    public String getToken() {
      return token;
    }

    public String getFilePath() {
      return filePath;
    }
  }

  /**
   * callback runs at once when params are rejected, otherwise later from the upload's completion
   * handler.
   */
  void upload(UploadParams params, Callback<UploadResult<UploadedFile>> callback);
}
