/*
 * Holds a post made of a title, a cover with its size, and an ordered list of text and image
 * items. Builder either assembles one from scratch or rewrites an existing one so that local image
 * paths become the keys of uploaded images.
 */
package cn.alveria.module.im.presenter.uploader;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Keep
public class PgcPostData {

  private String title;
  private String cover;
  private int width;
  private int height;
  private List<ContentItem> content;

  public String title() {
    return title;
  }

  public String cover() {
    return cover;
  }

  public int width() {
    return width;
  }

  public int height() {
    return height;
  }

  public List<ContentItem> content() {
    return content;
  }

  public static class Builder {

    private String title;
    private String cover;
    private int width;
    private int height;
    private List<ContentItem> content;

    public Builder() {
      content = new LinkedList<>();
    }

    /**
     * Takes each image key, width and height from imageMap when the cover path is one of its keys.
     * Otherwise it keeps the values from data as they are.
     */
    public Builder(PgcPostData data, Map<String, UploadService.ImageUploadResult> imageMap) {
      this.title = data.title();

      this.cover = data.cover();
      this.width = data.width();
      this.height = data.height();
      if (imageMap.containsKey(data.cover())) {
        this.cover = imageMap.get(data.cover()).key;
        this.width = imageMap.get(data.cover()).width;
        this.height = imageMap.get(data.cover()).height;
      }

      // Shares the list with data, so the setValue calls below also change the items seen through
      // the original post. A null content list throws here.
      this.content = data.content();
      for (ContentItem ci : this.content) {
        // Only type "1" items are images. For example, an item with value "/a.jpg" becomes the
        // uploaded key when imageMap holds "/a.jpg", and text items of type "0" are left
        // untouched.
        if (TextUtils.equals(ci.getType(), "1") && imageMap.containsKey(ci.getValue())) {
          ci.setValue(imageMap.get(ci.getValue()).key);
        }
      }
    }

    public Builder withTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Sets only the cover string. Width and height keep their current values, which are 0 in a new
     * Builder.
     */
    public Builder withCover(String cover) {
      this.cover = cover;
      return this;
    }

    public Builder addTextContent(String text) {
      ContentItem item = new ContentItem();
      item.setType("0");
      item.setValue(text);
      this.content.add(item);
      return this;
    }

    public Builder addImageContent(String imageKey) {
      ContentItem item = new ContentItem();
      item.setType("1");
      item.setValue(imageKey);
      this.content.add(item);
      return this;
    }

    /**
     * The built post takes the Builder's list itself, so items added to the Builder afterwards
     * also show up in the post.
     */
    public PgcPostData build() {
      PgcPostData data = new PgcPostData();
      data.title = this.title;
      data.cover = this.cover;
      data.width = this.width;
      data.height = this.height;
      data.content = this.content;
      return data;
    }
  }

  public static class ContentItem {

    private String type;
    private String value;

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getValue() {
      return value;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }
}
