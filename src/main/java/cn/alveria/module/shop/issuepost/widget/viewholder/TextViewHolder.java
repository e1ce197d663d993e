/*
 * Edits one paragraph of post text in a MyEditorText and keeps the bound TextPostItem, the
 * listener's selection tracker and the listener in step. Binding loads the item's text, hint and
 * saved selection, then adjusts the bottom padding. While the user edits, the watcher reports
 * length changes, and focus changes write the text back to the item and record or clear the
 * selection. A delete-block event from the editor is passed on as a deleted text block.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.module.shop.issuepost.IssuePostListener;
import cn.alveria.module.shop.issuepost.SelectionTracker.Selection;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TextPostItem;
import cn.alveria.module.shop.issuepost.widget.MyEditorText;

public class TextViewHolder extends BaseViewHolder implements EditableHolder {
    @BindView(R.id.editText)
    MyEditorText editText;
    /**
     * Length of the text before the latest edit, so afterTextChanged can report the change as a
     * difference.
     */
    private int textLength;
    /**
     * Whether the big bottom padding is currently applied; lets updatePadding skip setPadding when
     * the state has not flipped.
     */
    private boolean bigPadding = false;
    private int paddingHorizontal;
    private int paddingTop;
    private int paddingBottom;
    private int paddingBottomBig;

    @Override
    protected void bindItem(PostItem item) {
        bindText((TextPostItem) item);
    }

    public TextViewHolder(View itemView, IssuePostListener listener) {
        super(itemView, listener);
        Resources resources = itemView.getContext().getResources();
        paddingHorizontal = resources.getDimensionPixelSize(R.dimen.padding_horizontal_post_edit_edit_text);
        paddingTop = resources.getDimensionPixelSize(R.dimen.padding_top_post_edit_edit_text);
        paddingBottom = resources.getDimensionPixelSize(R.dimen.padding_bottom_post_edit_edit_text);
        paddingBottomBig = resources.getDimensionPixelSize(R.dimen.padding_bottom_post_edit_edit_text_state_big_area);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with textLength 3 and one typed character, s.length() is 4, so +1
                // is reported and textLength becomes 4; deleting two characters then reports -2.
                notifyTextLengthChanged(s.length() - textLength);
                textLength = s.length();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //position可能为-1,此时不处理选区
                if (getAdapterPosition() >= 0) {
                    if (!hasFocus) {
                        // On focus loss the typed text is copied into the item before its tracker
                        // entry is cleared, so the item holds what was typed.
                        saveText();
                        getListener().getSelectionTracker().clear(getItem());
                    } else {
                        getListener().getSelectionTracker()
                                .setSelectionStart(editText.getSelectionStart())
                                .setSelectionEnd(editText.getSelectionEnd())
                                .save(getItem());
                    }
                }
                // Runs even when the position is -1, so the listener hears about every focus
                // change.
                notifyFocusChanged(hasFocus);
            }
        });
        editText.setDeleteBlockListener(new MyEditorText.DeleteBlockListener() {
            @Override
            public void onDeleteBlock() {
                onTextBlockDeleted((TextPostItem) getItem());
            }
        });
    }


    protected void bindText(TextPostItem item) {
        // Runs first because the steps below all read the item through getItem().
        super.bindItem(item);
        loadText();
        updateHint();
        restoreSelection();
        updatePadding();
    }

    private void updatePadding() {
        if (!bigPadding) {
            // Padding changes only when isBigAreaState() disagrees with bigPadding, switching
            // between the normal and the big bottom padding; top and side padding stay the same.
            if (isBigAreaState()) {
                editText.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottomBig);
                bigPadding = true;
            }
        } else {
            if (!isBigAreaState()) {
                editText.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
                bigPadding = false;
            }
        }
    }

    public void updateHint() {
        editText.setHint(getHint((TextPostItem) getItem()));
    }

    @Override
    public void restoreSelection() {
        TextPostItem item = (TextPostItem) getItem();
        Selection selection = item.getSelection();
        if (selection != null) {
            editText.setSelection(selection.getStart(), selection.getEnd());
        }
    }

    @Override
    public void saveSelection() {
        // Only the focused editor records its selection, so an unfocused holder never overwrites
        // the tracker entry.
        if (editText.hasFocus()) {
            getListener().getSelectionTracker()
                    .setSelectionStart(editText.getSelectionStart())
                    .setSelectionEnd(editText.getSelectionEnd())
                    .save(getItem());
        }
    }

    @Override
    public void saveText() {
        TextPostItem item = (TextPostItem) getItem();
        item.setText(editText.getText().toString());
    }

    @Override
    public void loadText() {
        TextPostItem item = (TextPostItem) getItem();
        // textLength is set before setText so the watcher fired by setText sees no difference:
        // loading "abc" sets it to 3, and the callback reports 0 rather than the gap from the
        // previous length.
        textLength = item.getText().length();
        editText.setText(item.getText());
    }

}
