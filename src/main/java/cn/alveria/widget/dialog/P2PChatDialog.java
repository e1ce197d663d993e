/*
 * Offers copy and delete actions on one private-chat message, using the option list of
 * CommonCenterOptionDialog. setCallback binds the message and its ids, and setCopyVisible switches
 * between a two-item list and a delete-only list. hasCopy decides what a tapped index means: with
 * copy shown, 0 copies and 1 deletes; without it, 0 deletes.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.util.ToastUtil;

public class P2PChatDialog extends CommonCenterOptionDialog {

    public interface Callback {
        void onDataChanged();
    }

    private boolean hasCopy = true;

    P2PChatDialog(Context context) {
        super(context);
        setItems(new String[]{"复制", "删除"});
    }

    /**
     * The context must be an Activity, because delete posts back with runOnUiThread. hasCopy is
     * read at tap time, so setCopyVisible may be called before or after this.
     */
    public void setCallback(final Context context, final String uid, final String packId, final XMPPChatMessage xmppChatMessage, final Callback cb) {
        setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                if (hasCopy) {
                    if (position == 0) {
                        copy();
                    } else if (position == 1) {
                        delete();
                    }
                } else {
                    if (position == 0) {
                        delete();
                    }
                }
            }

            private void copy() {
                P2PChatDialog.this.dismiss();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the message text on the clipboard with no label; the dialog has already
                // been dismissed at this point.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, xmppChatMessage.text));
                ToastUtil.shortToast("已复制到剪切板");
            }

            private void delete() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // removeChat runs off the main thread. Dismissing and notifying cb happen
                        // afterwards on the UI thread, once removal returns.
                        XMPPChat.instance().getChatUI().getChatMessager().removeChat(uid, packId);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                if (cb != null) {
                                    cb.onDataChanged();
                                }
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
