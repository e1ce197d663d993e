// Stand-in for lib.permission.PermissionCallback (origin unknown, not served): the answer to a permission rationale.
package lib.permission;

public interface PermissionCallback {
    void onRationaleAccepted();

    void onRationaleDenied();
}
