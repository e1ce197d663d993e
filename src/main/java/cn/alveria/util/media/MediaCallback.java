/*
 * Receives the outcome of a media pick: the chosen MediaInfo, or a cancel notice.
 */
package cn.alveria.util.media;

public interface MediaCallback {
  void onMediaSelected(MediaInfo mediaInfo);

  void onCancelled();
}
