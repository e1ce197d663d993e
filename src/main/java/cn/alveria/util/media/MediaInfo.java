/*
 * Immutable title, summary text and image Uri built with the nested Builder. There are no setters,
 * so the values are fixed once build() returns.
 */
package cn.alveria.util.media;

import android.net.Uri;

public class MediaInfo {
  private String title;
  private String content;
  private Uri imageUri;

  public String getTitle() {
    return title;
  }

  /**
   * Returns the content field, which Builder.setSummary fills.
   */
  public String getSummary() {
    return content;
  }

  public Uri getUri() {
    return imageUri;
  }

  public static class Builder {
    private String title;
    private String content;
    private Uri imageUri;

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setSummary(String content) {
      this.content = content;
      return this;
    }

    public Builder setUri(Uri imageUri) {
      this.imageUri = imageUri;
      return this;
    }

    /**
     * Copies the builder's current values into a new object, so later setter calls do not change
     * instances already built. Fields never set stay null.
     */
    public MediaInfo build() {
      MediaInfo mediaInfo = new MediaInfo();
      mediaInfo.title = title;
      mediaInfo.content = content;
      mediaInfo.imageUri = imageUri;
      return mediaInfo;
    }
  }

}
