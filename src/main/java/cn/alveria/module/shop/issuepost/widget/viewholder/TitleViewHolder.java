/*
 * Edits the post title in an EditText bound to a TitlePostItem. The watcher reports the title's
 * full length after every edit. Focus changes save the text to the item and record or clear its
 * selection in the listener's tracker, and an added input filter drops newline characters. Binding
 * only loads the text; restoring a selection also moves focus to the field.
 */
package cn.alveria.module.shop.issuepost.widget.viewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.alveria.R;
import cn.alveria.module.shop.issuepost.IssuePostListener;
import cn.alveria.module.shop.issuepost.SelectionTracker.Selection;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TitlePostItem;
import cn.alveria.module.shop.issuepost.widget.BaseInputFilter;

import java.util.Arrays;

public class TitleViewHolder extends BaseViewHolder implements EditableHolder {
    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected void bindItem(PostItem item) {
        bindTitle((TitlePostItem) item);
    }

    public TitleViewHolder(View itemView, IssuePostListener listener) {
        super(itemView, listener);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the text rows, this passes the absolute length, not a difference.
                notifyTitleLengthChanged(s.length());
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    saveText();
                    getListener().getSelectionTracker().clear(getItem());
                } else {
                    getListener().getSelectionTracker()
                            .setSelectionStart(editText.getSelectionStart())
                            .setSelectionEnd(editText.getSelectionEnd())
                            .save(getItem());
                }
                notifyFocusChanged(hasFocus);
            }
        });
        // The existing filters are copied and extended by one slot so any filters from the layout
        // stay active; setFilters replaces the whole array.
        InputFilter[] filters = editText.getFilters();
        if (filters != null) {
            filters = Arrays.copyOf(filters, filters.length + 1);
        } else {
            // With no existing filters, the new array holds only the newline filter.
            filters = new InputFilter[1];
        }
        filters[filters.length - 1] = new NoNewlineFilter();
        editText.setFilters(filters);
    }

    @Override
    public void restoreSelection() {
        TitlePostItem item = (TitlePostItem) getItem();

        Selection selection = item.getSelection();
        if (selection != null) {
            // Focus is requested first so the saved range is applied in the active field.
            if (!editText.hasFocus()) {
                editText.requestFocus();
            }
            editText.setSelection(selection.getStart(), selection.getEnd());
        }
    }

    @Override
    public void saveSelection() {
        // Only the focused title writes its selection, so an unfocused one leaves the tracker
        // entry alone.
        if (editText.hasFocus()) {
            getListener().getSelectionTracker()
                    .setSelectionStart(editText.getSelectionStart())
                    .setSelectionEnd(editText.getSelectionEnd())
                    .save(getItem());
        }
    }

    @Override
    public void saveText() {
        TitlePostItem item = (TitlePostItem) getItem();
        item.setText(editText.getText().toString());
    }

    @Override
    public void loadText() {
        TitlePostItem item = (TitlePostItem) getItem();
        editText.setText(item.getText());
    }

    protected void bindTitle(TitlePostItem item) {
        // Sets the item first, because loadText reads it through getItem().
        super.bindItem(item);
        loadText();
    }

    private static class NoNewlineFilter extends BaseInputFilter {
        @Override
        protected boolean acceptChar(char aChar) {
            // A newline is always refused; every other character is left to
            // BaseInputFilter.acceptChar.
            if (aChar == '\n') {
                return false;
            }
            return super.acceptChar(aChar);
        }
    }
}
