/*
 * Three static factories all end in create(), which fills a new instance. There are no setters, so
 * the fields keep the values create() gave them.
 */
package cn.alveria.model.post;

/**
 * One image of a post: its url, its pixel size when known (0 otherwise) and the url of its
 * thumbnail.
 */
public class PostImageItem {

    private String url;
    private int width;
    private int height;
    private String thumbUrl;

    /**
     * Passes 0 for both width and height, so callers must read 0 as "size not known", not as an
     * empty image.
     */
    public static PostImageItem of(String url, String thumbUrl) {
        return create(url, 0, 0, thumbUrl);
    }

    public static PostImageItem ofSized(String url, int width, int height, String thumbUrl) {
        return create(url, width, height, thumbUrl);
    }

    /**
     * Sets the fields directly without any check, so a null url or a negative size passes through
     * unchanged.
     */
    public static PostImageItem create(String url, int width, int height, String thumbUrl) {
        PostImageItem item = new PostImageItem();
        item.url = url;
        item.width = width;
        item.height = height;
        item.thumbUrl = thumbUrl;
        return item;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
