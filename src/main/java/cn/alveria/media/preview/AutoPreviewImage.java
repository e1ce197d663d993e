/*
 * Immutable value form of PreviewImage holding a url and a size, with toString, equals and
 * hashCode built from those three fields; the constructor rejects a null url.
 */
package cn.alveria.media.preview;

abstract class AutoPreviewImage extends PreviewImage {

    private final String url;
    private final int width;
    private final int height;

    AutoPreviewImage(String url, int width, int height) {
        if (url == null) {
            throw new NullPointerException("Null url");
        }
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "PreviewImage{"
                + "url=" + url + ", "
                + "width=" + width + ", "
                + "height=" + height
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any PreviewImage through its getters, so another subclass with the same
        // url and size counts as equal.
        if (o instanceof PreviewImage) {
            PreviewImage that = (PreviewImage) o;
            return (this.url.equals(that.getUrl()))
                    && (this.width == that.getWidth())
                    && (this.height == that.getHeight());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal url, width and height give equal hashes, as equals requires. Example with width 0
        // and height 0: both zero XORs change nothing, so h = ((1000003 ^ urlHash) * 1000003) *
        // 1000003, with int overflow wrapping.
        int h = 1;
        h *= 1000003;
        h ^= this.url.hashCode();
        h *= 1000003;
        h ^= this.width;
        h *= 1000003;
        h ^= this.height;
        return h;
    }
}
