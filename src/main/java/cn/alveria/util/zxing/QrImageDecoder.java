/*
 * Decodes a QR code from an image file on a new thread and posts the text, or null, back to the
 * main thread. decodeFile first reads the image bounds, picks a power-of-two sample that brings
 * both sides to 1024 px or less, decodes the image, and feeds its pixels to ZXing with only the QR
 * formats and TRY_HARDER. parse separately turns a result into the trimmed string the caller hands
 * back.
 */
package cn.alveria.util.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import cn.alveria.util.zxing.decode.BarcodeFormats;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in an image file (picked from the album) off the main thread.
 */
final class QrImageDecoder {

    interface Callback {
        /** On the main thread, with the text of the code, or null when the image holds none. */
        void onDecoded(String text);
    }

    private QrImageDecoder() {
    }

    static void decode(final String imagePath, final Callback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called decode.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; the callback is held until the decode ends.
        new Thread(new Runnable() {
            @Override public void run() {
                final String text = decodeFile(imagePath);
                main.post(new Runnable() {
                    @Override public void run() {
                        callback.onDecoded(text);
                    }
                });
            }
        }).start();
    }

    /** The result text to hand back to the caller, without surrounding blanks; "" for none. */
    static String parse(String text) {
        // Maps null to "" and trims, e.g. "  abc\n" gives "abc".
        return text == null ? "" : text.trim();
    }

    private static String decodeFile(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Doubles the sample until both sides fit 1024, e.g. 3000x2000: sample 2 still leaves 1500
        // > 1024, and sample 4 gives 750x500. Unreadable bounds are -1, so the loop stops at 1 and
        // the decode below returns null.
        while (options.outWidth / sample > 1024 || options.outHeight / sample > 1024) {
            sample *= 2;
        }
        // The bounds pass set this flag, and it must be cleared or the second decode would again
        // return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied into the array above, so the bitmap is no longer needed before the
        // slower decode.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormats.getQrFormats());
        // TRY_HARDER spends more time searching the whole image, which suits a single photo rather
        // than live frames.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
