package cn.alveria.module.push;

import android.util.Log;

/**
 * The push loggers; DEFAULT writes to the Android log under the tag "JPush".
 */
public final class PushLogs {

  public static final PushLogger DEFAULT = new PushLogger() {
    @Override
    public void log(String message) {
      Log.d("JPush", message);
    }
  };

  private PushLogs() {
  }
}
