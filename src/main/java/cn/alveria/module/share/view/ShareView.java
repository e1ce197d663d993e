/*
 * Screen contract for sharing: share takes a title, text, link and ShareCallback, and the other
 * methods report user actions.
 */
package cn.alveria.module.share.view;

import cn.alveria.module.share.dialog.ShareCallback;

public interface ShareView {
    void share(String title, String text, String linkUrl, ShareCallback callback);

    void showMessage(String message);

    void onCopyLink();

    void onReport();

    void onShareCancelled();

    void onDelete();
}
