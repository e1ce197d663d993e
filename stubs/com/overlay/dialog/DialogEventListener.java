// Stand-in for com.overlay.dialog.DialogEventListener (origin unknown, not served): told when an OverlayDialog changes (e.g. is dismissed).
package com.overlay.dialog;

public interface DialogEventListener {
    void onDialogEvent(OverlayDialog dialog);
}
