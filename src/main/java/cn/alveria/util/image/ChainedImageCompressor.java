/*
 * Compresses an image file into a target path. A chain of size rules supplies target dimensions
 * and a byte limit, and the image is then either re-encoded or copied. The constructor builds the
 * chain once, in the order small file, original size, aspect ratio, huge file, fallback, and the
 * first handler that accepts an image decides. The work runs synchronously, so the callback fires
 * before compress returns, with code 0 on success and 1 on any failure.
 */
package cn.alveria.util.image;

import cn.alveria.util.common.BitmapUtils;
import cn.alveria.util.common.FileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.io.File;

public class ChainedImageCompressor implements ImageCompressor {
    private Context context;
    private CompressHandler handlerChain;

    public ChainedImageCompressor(Context context) {
        // Only the application context is kept, so a passed Activity is not held by the
        // compressor.
        this.context = context.getApplicationContext();
        CompressHandler smallFileHandler = new SmallFileHandler();
        CompressHandler originalSizeHandler = new OriginalSizeHandler();
        smallFileHandler.setNext(originalSizeHandler);
        CompressHandler ratioLimitHandler = new RatioLimitHandler();
        originalSizeHandler.setNext(ratioLimitHandler);
        CompressHandler hugeFileHandler = new HugeFileScaleHandler();
        ratioLimitHandler.setNext(hugeFileHandler);
        hugeFileHandler.setNext(new FallbackScaleHandler());
        this.handlerChain = smallFileHandler;
    }

    @Override
    public void compress(CompressRequest request, ResultCallback<CompressResult<CompressedImage>> callback) {

        if (TextUtils.isEmpty(request.getSourcePath())) {
            callback.onResult(new CompressResult<CompressedImage>(1, "parameter cannot be empty.", null));
            return;
        }

        File sourceFile = new File(request.getSourcePath());
        if (!sourceFile.exists()) {
            callback.onResult(new CompressResult<CompressedImage>(1, "src file not exists.", null));
            return;
        }

        ImageInfo imageInfo = new ImageInfo(request.getSourcePath());
        TargetSize targetSize = handlerChain.compress(imageInfo);

        // Example: a 2 MB photo of 4000x3000 is refused by the first four handlers, and the
        // fallback picks 1280x960 with a 1 MB limit, so the photo is decoded and re-encoded. When
        // the target equals the source size, the bytes are copied as they are and the limit goes
        // unused.
        if (sizeChanged(imageInfo.getWidth(), imageInfo.getHeight(), targetSize.getWidth(), targetSize.getHeight())) {
            Bitmap bitmap = BitmapUtils.decodeBitmap(context, request.getSourcePath(), targetSize.getWidth(), targetSize.getHeight());
            BitmapUtils.compressBitmap(bitmap, targetSize.getMaxBytes(), request.getTargetPath());
            BitmapUtils.recycle(bitmap);
        } else {
            FileUtils.copyFile(request.getSourcePath(), request.getTargetPath());
        }

        // Success is judged only by the target file existing at this point.
        if (!new File(request.getTargetPath()).exists()) {
            callback.onResult(new CompressResult<CompressedImage>(1, "compress failed.", null));
            return;
        }

        Pair<Integer, Integer> targetDimensions = BitmapUtils.getSize(request.getTargetPath());

        callback.onResult(new CompressResult<>(0, "success.",
                new CompressedImage(request.getTargetPath(), targetDimensions.first, targetDimensions.second))
        );
    }

    private boolean sizeChanged(int width, int height, int targetWidth, int targetHeight) {
        return width != targetWidth || height != targetHeight;
    }
}
