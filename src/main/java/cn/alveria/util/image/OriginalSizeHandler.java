/*
 * Files over 15 MB keep their source dimensions, so ChainedImageCompressor copies them unchanged
 * and the byte limit goes unused.
 */
package cn.alveria.util.image;

class OriginalSizeHandler extends CompressHandler {
    @Override
    public boolean accepts(ImageInfo info) {
        //huge file reject
        return info.getFileSize() > 15 * 1024 * 1024;
    }

    @Override
    public TargetSize computeTarget(ImageInfo info) {
        return new TargetSize(info.getWidth(), info.getHeight(), info.getWidth() * info.getHeight());
    }
}
