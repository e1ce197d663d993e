/*
 * Wraps the storage-dependent action and the camera action of AlbumActivity in Android
 * runtime-permission checks. Each WithCheck method runs the action at once when the permission is
 * held. Otherwise it either hands the activity a request object so it can show a rationale, or
 * asks the system directly. The system's answer must be forwarded by the activity to
 * onRequestPermissionsResult. That method routes code 0 (storage) or code 1 (camera) to the
 * action, a denied handler or a never-ask handler.
 */
package cn.alveria.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AlbumActivityPermissionsDispatcher {
  private static final int REQUEST_CODEPERMISSION = 0;

  private static final String[] PERMISSION_CODEPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_OPENCAMERA = 1;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA"};

  private AlbumActivityPermissionsDispatcher() {
  }

  static void codePermissionWithCheck(AlbumActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CODEPERMISSION)) {
      target.codePermission();
    } else {
      // A rationale is offered when the system reports one should be shown. The request object
      // lets the activity continue or cancel after explaining.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CODEPERMISSION)) {
        target.showRationaleForStorage(new CodePermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CODEPERMISSION, REQUEST_CODEPERMISSION);
      }
    }
  }

  /**
   * Holds the activity weakly, so a pending rationale does not keep a finished activity alive.
   * proceed and cancel do nothing once the activity has been collected.
   */
  private static final class CodePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<AlbumActivity> weakTarget;

    private CodePermissionPermissionRequest(AlbumActivity target) {
      this.weakTarget = new WeakReference<AlbumActivity>(target);
    }

    @Override
    public void proceed() {
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CODEPERMISSION, REQUEST_CODEPERMISSION);
    }

    @Override
    public void cancel() {
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForStorage();
    }
  }

  /**
   * 拍照
   */
  static void OpencameraWithCheck(AlbumActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.Opencamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
        target.showRationaleForCamera(new OpencameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
      }
    }
  }

  private static final class OpencameraPermissionRequest implements PermissionRequest {
    private final WeakReference<AlbumActivity> weakTarget;

    private OpencameraPermissionRequest(AlbumActivity target) {
      this.weakTarget = new WeakReference<AlbumActivity>(target);
    }

    @Override
    public void proceed() {
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      AlbumActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  static void onRequestPermissionsResult(AlbumActivity target, int requestCode, int[] grantResults) {
    // Request codes other than 0 and 1 are ignored.
    switch (requestCode) {
      case REQUEST_CODEPERMISSION:
        // On target SDK 23 or higher the grant results decide. Below that, the current permission
        // state is checked, and a missing permission goes straight to the denied handler.
        if ((PermissionUtils.getTargetSdkVersion(target) >= 23) || PermissionUtils.hasSelfPermissions(target, PERMISSION_CODEPERMISSION)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.codePermission();
          } else {
            // A denial with no rationale to show leads to the never-ask handler. Otherwise the
            // plain denied handler runs.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CODEPERMISSION)) {
              target.showNeverAskForStorage();
            } else {
              target.showDeniedForStorage();
            }
          }
        } else {
          target.showDeniedForStorage();
        }
        break;
      case REQUEST_OPENCAMERA:
        if ((PermissionUtils.getTargetSdkVersion(target) >= 23) || PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.Opencamera();
          } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMERA)) {
              target.showNeverAskForCamera();
            } else {
              target.showDeniedForCamera();
            }
          }
        } else {
          target.showDeniedForCamera();
        }
        break;
    }
  }
}
