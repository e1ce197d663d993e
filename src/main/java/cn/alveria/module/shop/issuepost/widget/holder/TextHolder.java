/*
 * Binds a TextItem to an editable text field and keeps the item's value, the cursor range and a
 * running body word count in step with the editor. Binding loads the text, sets the hint, restores
 * the saved selection and adjusts the bottom padding, in that order. Losing focus writes the text
 * back to the item and unregisters it from the controller's updater, and gaining focus registers
 * the current selection. A delete-block event from the editor asks the binder to merge this item
 * with the previous one.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.issuepost.EditorController;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TextItem;
import cn.alveria.module.shop.issuepost.widget.MyEditorText;

/**
 * 文本板块
 */
public class TextHolder extends PostItemHolder implements ContentBinding {
    /**
     * 板块的布局
     */
    public static final int TEXT_LAYOUT = AppResources.LayoutRes.item_issue_post_text;

    /**
     * 水平内边距
     */
    private int paddingHorizontal;

    /**
     * 顶部内边距
     */
    private int paddingTop;

    /**
     * 底部内边距
     */
    private int paddingBottom;

    /**
     * 大区域时的底部内边距
     */
    private int paddingBottomBig;

    //标记是否是大area
    private boolean bigPadding = false;

    MyEditorText editor;

    /**
     * Text length last reported to addContentWords, used as the baseline for the next difference.
     */
    private int lastLength;

    //TextWatcher
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the change is reported: going from 10 to 13 characters adds 3, and deleting 5
            // from 13 adds -5.
            addContentWords(s.length() - lastLength);
            lastLength = s.length();
        }
    };

    //edittext FocusChange Listener
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // When the holder has no adapter position, such as -1, saving and registering are
            // skipped, but the focus change is still forwarded.
            if (getAdapterPosition() >= 0) {
                if (!hasFocus) {
                    saveContent();
                    getController().getUpdater().unregister(getItem());
                } else {
                    getController().getUpdater().withMin(editor.getSelectionStart()).withMax(editor.getSelectionEnd()).register(getItem());
                }
            }
            notifyFocus(hasFocus);
        }
    };

    //Constructor
    public TextHolder(View itemView, PostBodyEditor listener) {
        super(itemView, listener);
        editor = (MyEditorText) itemView.findViewById(AppResources.IdRes.editText);
        Resources res = itemView.getContext().getResources();
        paddingHorizontal = res.getDimensionPixelSize(AppResources.DimenRes.padding_horizontal_post_edit_edit_text);
        paddingTop = res.getDimensionPixelSize(AppResources.DimenRes.padding_top_post_edit_edit_text);
        paddingBottom = res.getDimensionPixelSize(AppResources.DimenRes.padding_bottom_post_edit_edit_text);
        paddingBottomBig = res.getDimensionPixelSize(AppResources.DimenRes.padding_bottom_post_edit_edit_text_state_big_area);

        editor.addTextChangedListener(textWatcher);
        editor.setOnFocusChangeListener(focusChangeListener);

        editor.setDeleteBlockListener(new MyEditorText.DeleteBlockListener() {
            @Override
            public void onDeleteBlock() {
                mergeWithPrevious((TextItem) getItem());
            }
        });
    }

    @Override
    protected void onItemBound(PostItem item) {
        bindText((TextItem) item);
    }

    @Override
    public void restoreSelection() {
        TextItem textItem = (TextItem) getItem();
        EditorController.Range selection = textItem.getOwner();
        if (selection != null) {
            editor.setSelection(selection.getMin(), selection.getMax());
        }
    }

    @Override
    public void saveSelection() {
        if (editor.hasFocus()) {
            getController().getUpdater().withMin(editor.getSelectionStart()).withMax(editor.getSelectionEnd()).register(getItem());
        }
    }

    @Override
    public void saveContent() {
        TextItem item = (TextItem) getItem();
        item.setValue(editor.getText().toString());
    }

    @Override
    public void loadContent() {
        TextItem item = (TextItem) getItem();
        // The baseline is set before setText so that the watcher fired by it reports 0. With 7
        // characters shown and a new value of 4 characters, it would otherwise report -3.
        lastLength = item.getValue().length();
        editor.setText(item.getValue());
    }

    protected void bindText(TextItem model) {
        super.onItemBound(model);
        loadContent();
        updateHint();
        // Selection is restored after loadContent so the saved range applies to the item's own
        // text rather than to the previous contents.
        restoreSelection();
        updatePadding();
    }

    /**
     * 更新paddingBottom
     */
    private void updatePadding() {
        // bigPadding mirrors the padding last applied, so setPadding runs only on a change. On a
        // first bind that is not the last item, the layout's own padding is left as it is.
        if (!bigPadding) {
            if (isBigArea()) {
                editor.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottomBig);
                bigPadding = true;
            }
        } else {
            if (!isBigArea()) {
                editor.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
                bigPadding = false;
            }
        }
    }

    /**
     * 更新提示信息
     */
    public void updateHint() {
        editor.setHint(getHintText((TextItem) getItem()));
    }
}
