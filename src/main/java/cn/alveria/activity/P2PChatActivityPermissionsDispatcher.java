package cn.alveria.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the voice recording action through a runtime permission check; it runs only once the
 * permission is granted.
 */
final class P2PChatActivityPermissionsDispatcher {
  private static final int REQUEST_OPENVIDEO = 0;

  private static final String[] PERMISSION_OPENVIDEO = new String[] {"android.permission.RECORD_AUDIO"};

  private P2PChatActivityPermissionsDispatcher() {
  }

  static void OpenVideoWithCheck(P2PChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENVIDEO)) {
      target.OpenVideo();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENVIDEO)) {
        target.showRationaleForAudio(new OpenVideoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENVIDEO, REQUEST_OPENVIDEO);
      }
    }
  }

  static void onRequestPermissionsResult(P2PChatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENVIDEO:
        if ((PermissionUtils.getTargetSdkVersion(target) >= 23) || PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENVIDEO)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.OpenVideo();
          } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENVIDEO)) {
              target.showNeverAskForAudio();
            } else {
              target.showDeniedForAudio();
            }
          }
        } else {
          target.showDeniedForAudio();
        }
        break;
    }
  }

  private static final class OpenVideoPermissionRequest implements PermissionRequest {
    private final WeakReference<P2PChatActivity> weakTarget;

    private OpenVideoPermissionRequest(P2PChatActivity target) {
      this.weakTarget = new WeakReference<P2PChatActivity>(target);
    }

    @Override
    public void proceed() {
      P2PChatActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENVIDEO, REQUEST_OPENVIDEO);
    }

    @Override
    public void cancel() {
      P2PChatActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForAudio();
    }
  }
}
