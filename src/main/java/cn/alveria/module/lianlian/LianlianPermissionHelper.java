package cn.alveria.module.lianlian;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Asks for fine location permission and sends the fragment to refresh or to its permission-state
 * handlers.
 */
final class LianlianPermissionHelper {

    private static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
    };


    /**
     * The permission is present, so shops refresh at once; otherwise it follows the
     * h.a.c_2.a(fragment) check.
     */
    static void requestLocationPermission(LianlianFragment fragment) {
        if (h.a.c_2.a((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.refresh();
        } else if (h.a.c_2.a(fragment, PERMISSIONS)) {
            fragment.requestLocationPermission(new PermissionCallback(fragment));
        } else {
            fragment.requestPermissions(PERMISSIONS, 0);
        }
    }

    /**
     * Only request code 0, the one used here, is handled.
     */
    static void onRequestPermissionsResult(LianlianFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if(h.a.c_2.a(grantResults)) {
                fragment.refresh();
            } else {
                if(!h.a.c_2.a(fragment, PERMISSIONS)) {
                    fragment.onLocationRestored();
                } else {
                    fragment.onLocationGranted();
                }
            }
        }
    }


    private static final class PermissionCallback implements h.a.b_2 {

        /**
         * Weak reference, so a pending callback does not keep the fragment alive; nothing happens
         * once it is collected.
         */
        private final WeakReference<LianlianFragment> ref;

        private PermissionCallback(LianlianFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            LianlianFragment fragment = ref.get();
            if (fragment == null) { return; }
            fragment.requestPermissions(PERMISSIONS, 0);
        }

        @Override
        public void b() {
            LianlianFragment fragment = ref.get();
            if (fragment == null) { return; }
            fragment.onLocationGranted();
        }

    }

}
