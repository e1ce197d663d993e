package cn.alveria.util.image;

/**
 * Scales files larger than 15 MB down to a width of at most 1280 and a height of at most 10000.
 */
class HugeFileScaleHandler extends CompressHandler {

    private static int maxBytes = 2 * 1024 * 1024;

    @Override
    public boolean accepts(ImageInfo info) {
        //huge file reject
        return info.getFileSize() > 15 * 1024 * 1024;
    }

    @Override
    public TargetSize computeTarget(ImageInfo info) {
        int targetWidth;
        int targetHeight;

        targetWidth = info.getWidth();
        targetHeight = info.getHeight();
        if (info.getWidth() > 1280) {
            //scale down as width >1280
            targetHeight = info.getHeight() * 1280 / info.getWidth();
            targetWidth = 1280;
        }

        //constraint aspect ratio range.
        if (targetHeight > 10000) {
            targetWidth = targetWidth * 10000 / targetHeight;
            targetHeight = 10000;
        }

        return new TargetSize(targetWidth, targetHeight, maxBytes);
    }
}
