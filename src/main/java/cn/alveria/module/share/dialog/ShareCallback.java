/*
 * Reports either the message the user sent or that the share was cancelled.
 */
package cn.alveria.module.share.dialog;

public interface ShareCallback {
    void onSend(String message);

    void onCancel();
}
