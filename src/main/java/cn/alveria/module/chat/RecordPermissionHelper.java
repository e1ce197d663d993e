/*
 * The chat screen calls requestRecordPermission, which either opens voice input at once, asks the
 * activity to show a rationale dialog, or issues the system request. The system answer comes back
 * through onRequestPermissionsResult, matched by request code.
 */
package cn.alveria.module.chat;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Requests RECORD_AUDIO for the chat screen. A granted permission ends in showVoiceInput, and a
 * denial ends in a toast.
 */
final class RecordPermissionHelper {

  private static final String[] PERMISSIONS = new String[] {
      Manifest.permission.RECORD_AUDIO
  };

  /**
   * Results carrying any other request code are ignored by onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE = 4;

  static void requestRecordPermission(P2PChatActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
      activity.showVoiceInput();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
      // The dialog gets a request object whose proceed issues the system request and whose cancel
      // shows the denied toast.
      activity.showRecordPermissionDialog(new RecordPermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(P2PChatActivity activity, int requestCode,
      int[] grantResults) {
    if (requestCode == REQUEST_CODE) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        activity.showVoiceInput();
      } else {
        // On Android, a denial with no rationale to show means further requests will not prompt,
        // so the disabled toast is used. Otherwise the plain denied toast is shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
          activity.showRecordDisabledToast();
        } else {
          activity.showRecordPermissionDeniedToast();
        }
      }
    }
  }

  private static final class RecordPermissionRequest implements PermissionRequest {

    /**
     * A weak reference keeps a pending dialog request from holding the activity. If the activity
     * is gone, proceed and cancel do nothing.
     */
    private final WeakReference<P2PChatActivity> activityRef;

    private RecordPermissionRequest(P2PChatActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      P2PChatActivity activity = activityRef.get();
      if (activity == null) return;
      ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void cancel() {
      P2PChatActivity activity = activityRef.get();
      if (activity == null) return;
      activity.showRecordPermissionDeniedToast();
    }
  }
}
