/*
 * Offers copy and delete actions on one group-chat message in a site, using the option list of
 * CommonCenterOptionDialog. What an index means follows hasCopy as set by setCopyVisible: with
 * copy shown, 0 copies and 1 deletes; without it, 0 deletes. Delete first asks the server through
 * Photos.delGroupChat. Only when that completes does it drop the message from the local room
 * stores and notify the caller.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.alveria.library.api.Photos;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

public class SiteChatDialog extends CommonCenterOptionDialog {

    public interface Callback {
        void onDataChanged();
    }

    private boolean hasCopy = true;

    SiteChatDialog(Context context) {
        super(context);
        setItems(new String[]{"复制", "删除"});
    }

    /**
     * The context must be an Activity for the runOnUiThread casts. hasCopy is read at tap time, so
     * setCopyVisible may be called before or after this.
     */
    public void setCallback(final Context context, final String siteId, final String packId, final XMPPChatMessage xmppChatMessage, final Callback cb) {
        setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(int index) {
                if (hasCopy) {
                    if (index == 0) {
                        copy();
                    } else if (index == 1) {
                        delete();
                    }
                } else {
                    if (index == 0) {
                        delete();
                    }
                }
            }

            private void copy() {
                // Dismisses before touching the clipboard; the copied text carries no label.
                SiteChatDialog.this.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, xmppChatMessage.text));
                ToastUtil.shortToast("已复制到剪切板");
            }

            private void delete() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread. Whichever thread delivers the result, both
                        // branches post their UI work back to the Activity's main thread.
                        Photos.delGroupChat(context, packId, siteId, new cn.alveria.library.api.Callback<String>() {
                            @Override
                            public void onCompleted(String object) {
                                // Removes the message from both room stores, received and sending,
                                // keyed by site id and packet id.
                                XMPPChat.instance().getChatUI().getRoomChatMessager().removeChat(siteId, packId);
                                XMPPChat.instance().getChatUI().getRoomChatSendingMessager().removeChat(siteId, packId);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SiteChatDialog.this.dismiss();
                                        if (cb != null) {
                                            cb.onDataChanged();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onException(final cn.alveria.library.api.Callback.ErrorType errorType, final String errorMsg) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On failure the local copies are kept and cb is not
                                        // called; the user sees the error text from ErrorString.
                                        SiteChatDialog.this.dismiss();
                                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, errorMsg));
                                    }
                                });
                            }
                        });
                    }
                }).start();
            }
        });
    }

    public void setCopyVisible(boolean isVisible) {
        if (isVisible) {
            hasCopy = true;
            setItems(new String[]{"复制", "删除"});
        } else {
            hasCopy = false;
            setItems(new String[]{"删除"});
        }
    }
}
