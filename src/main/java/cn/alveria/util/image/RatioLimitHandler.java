package cn.alveria.util.image;

/**
 * Handles images whose width is less than half of their height.
 */
class RatioLimitHandler extends CompressHandler {

    private static int maxBytes = 2 * 1024 * 1024;

    @Override
    public boolean accepts(ImageInfo info) {
        // For example, an image of 500x1200 has a ratio of about 0.42 and is accepted.
        return info.getAspectRatio() < 0.5f;
    }

    @Override
    public TargetSize computeTarget(ImageInfo info) {
        int targetWidth;
        int targetHeight;
        //step 1, constraint image size.
        if (info.getHeight() > 1280) {
            //scale down as long side >1280
            targetWidth = info.getWidth() * 1280 / info.getHeight();
            targetHeight = 1280;
        } else {
            targetWidth = info.getWidth();
            targetHeight = info.getHeight();
        }
        //step 2, constraint aspect ratio range.
        if (targetWidth > 10000) {
            targetHeight = targetHeight * 10000 / targetWidth;
            targetWidth = 10000;
        }
        return new TargetSize(targetWidth, targetHeight, maxBytes);
    }
}
