/*
 * Drives the fine location permission flow for LianlianFragment: refresh at once when granted,
 * otherwise a request with code 0, and a result handler that refreshes, reports a denial or
 * reports never-ask-again. When a rationale should be shown, the fragment gets a PermissionRequest
 * whose proceed asks again and whose cancel counts as a denial.
 */
package cn.alveria.module.lianlian;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import android.content.Context;

import java.lang.ref.WeakReference;

final class LianlianPermissionHelper {

    private static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
    };


    /**
     * The permission is present, so shops refresh at once; otherwise it follows the
     * PermissionUtils.shouldShowRequestPermissionRationale check.
     */
    static void requestLocationPermission(LianlianFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.refresh();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
            fragment.requestLocationPermission(new PermissionCallback(fragment));
        } else {
            // Request code 0 is the only one onRequestPermissionsResult acts on; results under
            // other codes are ignored.
            fragment.requestPermissions(PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(LianlianFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                fragment.refresh();
            } else {
                // After a denial, a false rationale check means the user chose not to be asked
                // again.
                if(!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
                    fragment.onLocationNeverAskAgain();
                } else {
                    fragment.onLocationDenied();
                }
            }
        }
    }


    private static final class PermissionCallback implements PermissionRequest {

        /**
         * Weak, so a pending rationale prompt does not keep a destroyed fragment alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<LianlianFragment> ref;

        private PermissionCallback(LianlianFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            LianlianFragment fragment = ref.get();
            if (fragment == null) { return; }
            fragment.requestPermissions(PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            LianlianFragment fragment = ref.get();
            if (fragment == null) { return; }
            fragment.onLocationDenied();
        }

    }

}
