package cn.alveria.wxapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialogs: a message with one OK button, or a confirm/cancel question.
 */
public class MMAlert {

    /**
     * Called with the index of the item picked in a list dialog.
     */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public static Dialog showAlert(Context context, int msgId, int titleId) {
        return showAlert(context, context.getString(msgId), context.getString(titleId),
                context.getString(android.R.string.ok), null, null, null);
    }

    public static Dialog showAlert(Context context, String msg, String title,
                                   DialogInterface.OnClickListener lOk, DialogInterface.OnClickListener lCancel) {
        return showAlert(context, msg, title, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), lOk, lCancel);
    }

    /**
     * The cancel button is shown only when its text is given.
     */
    public static Dialog showAlert(Context context, String msg, String title, String yes, String no,
                                   DialogInterface.OnClickListener lOk, DialogInterface.OnClickListener lCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(yes, lOk);
        if (no != null) {
            builder.setNegativeButton(no, lCancel);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
