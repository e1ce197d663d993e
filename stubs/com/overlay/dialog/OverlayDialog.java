// Stand-in for com.overlay.dialog.OverlayDialog (origin unknown, not served): a dialog shown over the screen.
package com.overlay.dialog;

import android.app.Dialog;
import android.content.Context;

public class OverlayDialog extends Dialog {
    public OverlayDialog(Context context) {
        super(context);
    }
}
