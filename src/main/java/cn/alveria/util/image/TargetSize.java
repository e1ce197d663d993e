package cn.alveria.util.image;

/**
 * Size a compress handler chose for an image: pixel dimensions and the largest file size in bytes.
 */
class TargetSize {

    private final int width;
    private final int height;
    private final int maxBytes;

    public TargetSize(int width, int height, int maxBytes) {
        this.width = width;
        this.height = height;
        this.maxBytes = maxBytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxBytes() {
        return maxBytes;
    }
}
