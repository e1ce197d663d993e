/*
 * Binds a TitleItem to a text field that rejects newlines and reports the title's full length to
 * the binder after every change. Focus handling mirrors the text rows: losing focus saves the text
 * to the item and unregisters it, gaining focus registers the current selection with the
 * controller's updater, and both are forwarded to the binder. Binding only loads the value, and
 * restoring the selection is a separate call.
 */
package cn.alveria.module.shop.issuepost.widget.holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.alveria.business.AppResources;
import cn.alveria.module.shop.issuepost.EditorController;
import cn.alveria.module.shop.issuepost.PostBodyEditor;
import cn.alveria.module.shop.issuepost.model.PostItem;
import cn.alveria.module.shop.issuepost.model.TitleItem;
import cn.alveria.module.shop.issuepost.widget.CharacterInputFilter;

import java.util.Arrays;

/**
 * 帖子标题项
 */
public class TitleHolder extends PostItemHolder implements ContentBinding {
    /**
     * 板块的布局
     */
    public static final int TITLE_LAYOUT = AppResources.LayoutRes.item_issue_post_title;

    /**
     * 输入框控件
     */
    EditText editText;

    //Constructor
    public TitleHolder(View itemView, PostBodyEditor listener) {
        super(itemView, listener);
        editText=(EditText)itemView.findViewById(AppResources.IdRes.editText);

        //设置文本监听器
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the body text, the full length is sent each time rather than a
                // difference.
                setTitleLength(s.length());
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // There is no adapter-position check here, so the save and the register run even
                // for a holder that is not currently placed.
                if (!hasFocus){
                    saveContent();
                    getController().getUpdater().unregister(getItem());
                }else {
                    getController().getUpdater().withMin(editText.getSelectionStart())
                            .withMax(editText.getSelectionEnd())
                            .register(getItem());
                }
                notifyFocus(hasFocus);
            }
        });

        // The existing filters are copied into an array one slot longer so they keep applying, and
        // the newline filter fills the new last slot. With no existing filters, it becomes the
        // only one.
        InputFilter[] filter = editText.getFilters();
        if (filter != null) {
            filter = Arrays.copyOf(filter, filter.length + 1);
        } else {
            filter = new InputFilter[1];
        }
        filter[filter.length - 1] = new NewlineBlockingFilter();
        editText.setFilters(filter);
    }

    @Override
    protected void onItemBound(PostItem item) {
        bindTitle((TitleItem) item);
    }

    @Override
    public void restoreSelection(){
        TitleItem titleItem=(TitleItem)getItem();
        EditorController.Range selection = titleItem.getOwner();
        if (selection!=null){
            // Focus is requested before the selection is set, so restoring a saved range also
            // moves focus to the title.
            if (!editText.hasFocus()){
                editText.requestFocus();
            }
            editText.setSelection(selection.getMin(),selection.getMax());
        }
    }

    @Override
    public void saveSelection(){
        if (editText.hasFocus()){
            getController().getUpdater().withMin(editText.getSelectionStart())
                    .withMax(editText.getSelectionEnd())
                    .register(getItem());
        }
    }

    @Override
    public void saveContent() {
        TitleItem item = (TitleItem) getItem();
        item.setValue(editText.getText().toString());
    }

    @Override
    public void loadContent() {
        TitleItem item = (TitleItem) getItem();
        // Unlike TextHolder, no baseline is kept, so this setText triggers setTitleLength with the
        // full title length.
        editText.setText(item.getValue());
    }

    protected void bindTitle(TitleItem model) {
        super.onItemBound(model);
        loadContent();
    }

    /**
     * 不允许输入回车
     */
    private static class NewlineBlockingFilter extends CharacterInputFilter {
        @Override
        protected boolean isAllowedChar(final char c) {
            if (c == '\n') {
                return false;
            }
            // Any other character is accepted or rejected by the superclass rule.
            return super.isAllowedChar(c);
        }
    }
}
