/*
 * Decodes camera preview frames on a worker thread's Looper. Each decode message carries a frame,
 * which is rotated a quarter turn, cropped to the activity's framing rectangle and passed to a
 * reused MultiFormatReader. The outcome goes back to the activity's handler as a success carrying
 * the Result or as a failure. A quit message stops the loop, and any messages still queued after
 * it are dropped.
 */
package cn.alveria.util.zxing.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.alveria.business.AppResources;
import cn.alveria.util.zxing.CaptureActivity;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.ReaderException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Map;

public class DecodeHandler extends Handler {
    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    private boolean running;
    private byte[] rotatedData;

    public DecodeHandler(CaptureActivity activity,
                         Map<DecodeHintType, Object> hints) {
        super();
        running = true;
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }

        if (message.what == AppResources.IdRes.decode) {
            // The message carries the frame bytes in obj, its width in arg1 and its height in
            // arg2.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == AppResources.IdRes.quit) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. The same reader is
     * reused from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // The rotation buffer is kept between frames and only grown, so frames of the same size
        // allocate nothing.
        if (rotatedData == null || rotatedData.length < data.length) {
            rotatedData = new byte[data.length];
        }

        // Only the first width*height bytes are moved, and source pixel (x, y) lands at row x,
        // column height-1-y, a clockwise quarter turn; in a 4x3 frame pixel (0,0) goes to index 2
        // and pixel (3,2) to index 9.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }

        int tmp = width; // the rotated frame has width and height swapped
        width = height;
        height = tmp;

        Result result = null;
        PlanarYUVLuminanceSource source = buildLuminanceSource(rotatedData, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException leaves result null, which is reported below as decode_failed;
                // reset in finally clears the reader's state before the next frame in either case.
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                reader.reset();
            }
        }

        // When the activity has no handler, the outcome is dropped without a message.
        Handler handler = activity.getHandler();
        if (result != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, AppResources.IdRes.decode_succeeded, result);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, AppResources.IdRes.decode_failed);
                message.sendToTarget();
            }
        }
    }

    /**
     * The framing rectangle is applied as coordinates in the rotated frame; without one, null is
     * returned and decode reports a failure.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = activity.getFramingRect();
        if (rect == null) {
            return null;
        }
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

}
