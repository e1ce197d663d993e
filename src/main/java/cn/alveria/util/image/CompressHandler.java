/*
 * Base link of the chain that picks compression targets: compress returns this handler's result if
 * it accepts the image, and otherwise delegates to the next link.
 */
package cn.alveria.util.image;

/**
 * Chain of responsibility
 */
abstract class CompressHandler {
    private CompressHandler next;

    void setNext(CompressHandler next) {
        this.next = next;
    }

    CompressHandler getNext() {
        return next;
    }

    public TargetSize compress(ImageInfo info) {
        if (accepts(info)) {
            return computeTarget(info);
        }
        // The last link must accept every image, because its next is null.
        return getNext().compress(info);
    }

    protected abstract boolean accepts(ImageInfo info);

    protected abstract TargetSize computeTarget(ImageInfo info);
}
