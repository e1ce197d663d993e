/*
 * Main-thread side of the decode loop. The constructor starts a DecodeThread and the camera
 * preview and requests the first frame for decoding. Each reply that comes back either requests
 * another frame or delivers the Result to CaptureActivity. state lets a restart happen only after
 * a success, and quit stops the loop and waits briefly for the thread.
 */
package cn.alveria.util.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;

import com.google.zxing.Result;

import cn.alveria.business.R;
import cn.alveria.util.zxing.camera.CameraManager;
import cn.alveria.util.zxing.decode.DecodeThread;

public class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;
    private final CameraManager cameraManager;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager,
            int decodeMode) {
        this.activity = activity;
        this.decodeThread = new DecodeThread(activity, decodeMode);
        this.decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        this.state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleDecodeResult((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            state = State.PREVIEW;
            // A failed frame immediately asks the camera for the next one, which keeps the loop
            // going until a success.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        }
    }

    public void quit() {
        // Quit the decodeThread by sending it a "quit" message
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Pending success or failure replies are dropped so that none reaches the activity after
        // quit.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    @Keep
    private enum State {

        PREVIEW, SUCCESS, DONE
    }
}
