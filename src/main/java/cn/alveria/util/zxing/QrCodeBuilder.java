/*
 * Encodes the set content as a QR code with a UTF-8 character set, the chosen error-correction
 * level (M unless setFormat changes it) and a one-module margin. The module matrix is turned into
 * an ARGB bitmap one pixel per matrix cell, black for set modules and white otherwise. The setters
 * return the builder so calls chain, and build can run again after either setter changes.
 */
package cn.alveria.util.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds a black-on-white QR code bitmap from a text with ZXing's QRCodeWriter.
 */
public class QrCodeBuilder {
    /**
     * Requested width and height; ZXing scales the modules to fill it, and returns a larger matrix
     * when the code plus margin needs more pixels.
     */
    private static final int SIZE = 480;

    private ErrorCorrectionLevel level = ErrorCorrectionLevel.M;
    private String content;

    public QrCodeBuilder setFormat(ErrorCorrectionLevel level) {
        this.level = level;
        return this;
    }

    public QrCodeBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Returns null when there is no content or it cannot be encoded.
     */
    public Bitmap build() {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A margin of one module keeps a narrow white border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Content too long for the chosen error-correction level makes encode throw, which
            // ends in null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) sits at y * width + x, which matches the stride
                // passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
