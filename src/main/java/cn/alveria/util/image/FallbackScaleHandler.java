package cn.alveria.util.image;

/**
 * Last handler of the chain, accepts every image and limits its long side to 1280.
 */
class FallbackScaleHandler extends CompressHandler {

    private static int maxBytes = 1024 * 1024;

    @Override
    public TargetSize computeTarget(ImageInfo info) {
        int targetWidth;
        int targetHeight;
        if (info.getWidth() > info.getHeight()) {
            if (info.getWidth() > 1280) {
                //scale down as long side >1280
                targetHeight = info.getHeight() * 1280 / info.getWidth();
                targetWidth = 1280;
            } else {
                targetWidth = info.getWidth();
                targetHeight = info.getHeight();
            }
        } else {
            if (info.getHeight() > 1280) {
                //scale down as long side >1280
                targetWidth = info.getWidth() * 1280 / info.getHeight();
                targetHeight = 1280;
            } else {
                targetWidth = info.getWidth();
                targetHeight = info.getHeight();
            }
        }
        return new TargetSize(targetWidth, targetHeight, maxBytes);
    }

    @Override
    public boolean accepts(ImageInfo info) {
        return true;
    }
}
