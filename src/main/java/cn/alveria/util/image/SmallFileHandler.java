/*
 * Files under 35 KB (35840 bytes) keep their dimensions, so ChainedImageCompressor copies them
 * without re-encoding.
 */
package cn.alveria.util.image;

class SmallFileHandler extends CompressHandler {
    @Override
    public boolean accepts(ImageInfo info) {
        return info.getFileSize() < 35 * 1024;
    }

    @Override
    public TargetSize computeTarget(ImageInfo info) {
        return new TargetSize(info.getWidth(), info.getHeight(), info.getWidth() * info.getHeight());
    }
}
