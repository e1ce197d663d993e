/*
 * Runs a Looper thread that owns the DecodeHandler, configured with the formats to look for. The
 * constructor builds the hints, run() creates the handler on this thread, and getHandler() blocks
 * callers until that has happened, so messages can be sent only after start().
 */
package cn.alveria.util.zxing.decode;

import android.os.Handler;
import android.os.Looper;

import cn.alveria.util.zxing.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public class DecodeThread extends Thread {
    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    public DecodeThread(CaptureActivity activity,
                        int mode) {
        this.activity = activity;
        handlerInitLatch = new CountDownLatch(1);
        hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = new ArrayList<>();
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        // AZTEC and PDF_417 are always included; 256 adds the one-dimensional formats, 512 adds
        // QR_CODE, 768 adds both, and any other value adds nothing.
        switch (mode) {
            case 256:
                decodeFormats.addAll(BarcodeFormats.getOneDFormats());
                break;
            case 512:
                decodeFormats.addAll(BarcodeFormats.getQrFormats());
                break;
            case 768:
                decodeFormats.addAll(BarcodeFormats.getOneDFormats());
                decodeFormats.addAll(BarcodeFormats.getQrFormats());
                break;
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    public Handler getHandler() {
        try {
            // An interrupt ends the wait early, and the handler may then still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // The handler is created after prepare() because the no-argument Handler constructor binds
        // to the current thread's Looper.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
