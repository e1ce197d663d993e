/*
 * Lists the failure reasons the uploaders pass to UploadCallback.onError, from a missing file to
 * token, network and server errors.
 */
package cn.alveria.module.im.presenter.uploader;

import android.support.annotation.Keep;

@Keep
public enum UploadErrorType {
  /**
   * 需要上传的文件不存在
   */
  UPLOAD_ERROR_FILE_NOT_EXIST,
  /**
   * 网络错误
   */
  UPLOAD_ERROR_NETWORK,
  /**
   * 上传 token 发生错误
   */
  UPLOAD_ERROR_TOKEN,
  /**
   * 服务端不可用
   */
  UPLOAD_ERROR_SERVER_INVALIDABLE,
  /**
   * 参数非法
   */
  UPLOAD_ERROR_PARAM_INVALIDED,
  /**
   * 未知错误
   */
  UPLOAD_ERROR_UNKNOWN
}
