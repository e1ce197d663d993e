/*
 * Adds share-dialog show and dismiss notices and a second message method to ShareView.
 */
package cn.alveria.module.share.view;

public interface WebShareView extends ShareView {
    void onShowShareDialog();

    void onDismissShareDialog();

    void showMessage2(String message);
}
