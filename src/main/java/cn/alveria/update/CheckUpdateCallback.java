/*
 * Callback for checkNewVersion; finish receives true only when an update is reported.
 */
package cn.alveria.update;

public interface CheckUpdateCallback {

    void finish(boolean isUpdate);
}
