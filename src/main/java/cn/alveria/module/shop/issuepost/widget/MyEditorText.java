/*
 * An EditText that turns a backspace at the very start of its text, with no selection, into a call
 * to a DeleteBlockListener instead of a deletion. This is caught both for key events in onKeyDown
 * and for soft keyboards that send deleteSurroundingText or deleteSurroundingTextInCodePoints
 * through the wrapped InputConnection, because some keyboards send no delete key event. In that
 * case the event is consumed, and all other input passes through unchanged.
 */
package cn.alveria.module.shop.issuepost.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;

public class MyEditorText extends EditText {

    public MyEditorText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Apart from the two delete methods, each override in this wrapper passes its call
        // straight to the wrapped connection.
        connection = new InputConnectionWrapper(connection, true) {

            @Override
            public CharSequence getTextBeforeCursor(int i, int i1) {
                return super.getTextBeforeCursor(i, i1);
            }

            @Override
            public CharSequence getTextAfterCursor(int i, int i1) {
                return super.getTextAfterCursor(i, i1);
            }

            @Override
            public CharSequence getSelectedText(int i) {
                return super.getSelectedText(i);
            }

            @Override
            public int getCursorCapsMode(int i) {
                return super.getCursorCapsMode(i);
            }

            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest extractedTextRequest, int i) {
                return super.getExtractedText(extractedTextRequest, i);
            }

            @Override
            public boolean deleteSurroundingTextInCodePoints(int i, int i1) {
                // i counts characters before the cursor and i1 after; a delete of only preceding
                // text while the cursor sits at index 0 has nothing to remove in this field, so it
                // becomes a block-delete notice.
                if (i > 0 && i1 == 0 && !hasSelection() && getSelectionStart() == 0) {
                    notifyDeleteBlock();
                    // Returning true tells the keyboard the request was handled.
                    return true;
                }
                return super.deleteSurroundingTextInCodePoints(i, i1);
            }

            @Override
            public boolean deleteSurroundingText(int i, int i1) {
                // Same rule as the code-point variant, for keyboards that call this older method.
                if (i > 0 && i1 == 0 && !hasSelection() && getSelectionStart() == 0) {
                    notifyDeleteBlock();
                    return true;
                }
                return super.deleteSurroundingText(i, i1);
            }

            @Override
            public boolean setComposingText(CharSequence charSequence, int i) {
                return super.setComposingText(charSequence, i);
            }

            @Override
            public boolean setComposingRegion(int i, int i1) {
                return super.setComposingRegion(i, i1);
            }

            @Override
            public boolean finishComposingText() {
                return super.finishComposingText();
            }

            @Override
            public boolean commitText(CharSequence charSequence, int i) {
                return super.commitText(charSequence, i);
            }

            @Override
            public boolean commitCompletion(CompletionInfo completionInfo) {
                return super.commitCompletion(completionInfo);
            }

            @Override
            public boolean commitCorrection(CorrectionInfo correctionInfo) {
                return super.commitCorrection(correctionInfo);
            }

            @Override
            public boolean setSelection(int i, int i1) {
                return super.setSelection(i, i1);
            }

            @Override
            public boolean performEditorAction(int i) {
                return super.performEditorAction(i);
            }

            @Override
            public boolean performContextMenuAction(int i) {
                return super.performContextMenuAction(i);
            }

            @Override
            public boolean beginBatchEdit() {
                return super.beginBatchEdit();
            }

            @Override
            public boolean endBatchEdit() {
                return super.endBatchEdit();
            }

            @Override
            public boolean sendKeyEvent(KeyEvent keyEvent) {
                return super.sendKeyEvent(keyEvent);
            }

            @Override
            public boolean clearMetaKeyStates(int i) {
                return super.clearMetaKeyStates(i);
            }

            @Override
            public boolean reportFullscreenMode(boolean b) {
                return super.reportFullscreenMode(b);
            }

            @Override
            public boolean performPrivateCommand(String s, Bundle bundle) {
                return super.performPrivateCommand(s, bundle);
            }

            @Override
            public boolean requestCursorUpdates(int i) {
                return super.requestCursorUpdates(i);
            }

            @Override
            public Handler getHandler() {
                return super.getHandler();
            }

            @Override
            public void closeConnection() {
                super.closeConnection();
            }

            @Override
            public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
                return super.commitContent(inputContentInfo, i, bundle);
            }
        };
        return connection;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No selection and a start of 0 mean the cursor is at the start, which includes an empty
        // field.
        if (keyCode == KeyEvent.KEYCODE_DEL && !hasSelection() && getSelectionStart() == 0) {
            notifyDeleteBlock();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public DeleteBlockListener getDeleteBlockListener() {
        return deleteListener;
    }

    public void setDeleteBlockListener(DeleteBlockListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    private void notifyDeleteBlock() {
        // With no listener set the backspace is still consumed, so nothing happens.
        if (deleteListener != null) deleteListener.onDeleteBlock();
    }

    private DeleteBlockListener deleteListener;

    /**
     * Called when the user deletes backward from the start of the field, so the owner can merge or
     * remove the block.
     */
    public interface DeleteBlockListener {
        void onDeleteBlock();
    }
}
