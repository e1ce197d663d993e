/*
 * Search bar that reports every text edit to SearchListener2.onSearch and shows a clear button
 * while there is text. On focus it stretches the field to full width, left-aligns it, shows the
 * cancel button and opens the keyboard; when focus leaves with empty text it shrinks and centres
 * again. That focus handling runs only once a listener is set. Clear, cancel and clearSearch all
 * hide the keyboard, and clearSearch also resets text and focus.
 */
package cn.alveria.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.widget.toolbar.R;

/**
 * 搜索栏
 */
public class SearchBar extends FrameLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * 清除按钮
     */
    private ImageView clearView;
    /**
     * 取消按钮
     */
    private LinearLayout cancelView;
    /**
     * input hint
     */
    private String hint;
    /**
     * 搜索输入框
     */
    private EditText inputView;
    /**
     * 搜索监听
     */
    private SearchListener2 searchListener;


    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * 初始化布局
     */
    private void initView(AttributeSet attrs) {
        // The hint comes only from the XML attribute; without attrs it stays null and the field
        // shows no hint.
        inflate(getContext(), R.layout.widget_search_bar, this);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar);
            try {
                hint = a.getString(R.styleable.SearchBar_hint);
            } finally {
                a.recycle();
            }
        }

        inputView = (EditText) findViewById(R.id.searchInput);
        clearView = (ImageView) findViewById(R.id.clearView);
        cancelView = (LinearLayout) findViewById(R.id.cancelView);

        inputView.setHint(hint);

        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        inputView.setOnFocusChangeListener(this);
        inputView.setOnEditorActionListener(this);
        inputView.addTextChangedListener(this);
    }

    /**
     * 监听编辑框搜索回车键事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed, and it just hides the keyboard: the text watcher has
        // already searched. Other actions return false so the editor handles them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }


    /**
     * 监听清除和取消按钮
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clearView) {
            // Clearing re-runs the text watcher, so the listener receives onSearch("").
            inputView.getText().clear();
            hideKeyboard();
        } else if (id == R.id.cancelView) {
            // Cancel keeps the text and focus; clearSearch is the call that resets both.
            if (searchListener != null) {
                searchListener.onCancel();
            }
            hideKeyboard();
        }
    }

    /**
     * 监听文本变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Any non-empty text, even spaces, shows the clear button until afterTextChanged clears a
        // blank string.
        clearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /***
     * 监听文本修改之后
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text such as "  " is cleared first, so the listener receives "" rather
        // than the spaces.
        if (TextUtils.isEmpty(s.toString().trim())) {
            s.clear();
        }

        if (searchListener != null) {
            searchListener.onSearch(s.toString());
        }
    }

    /**
     * 焦点变化
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Without a listener the field never expands or collapses, because the whole block is
        // skipped.
        if (v == inputView && searchListener != null) {
            if (hasFocus) {
                cancelView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                v.setLayoutParams(params);
                ((EditText) v).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                KeyboardUtils.showKeyboard(getContext(), v);
            } else if (TextUtils.isEmpty(inputView.getText())) {
                cancelView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.setLayoutParams(params);
                ((EditText) v).setGravity(Gravity.CENTER);
            }
            searchListener.onFocusChanged(hasFocus);
        }
    }

    /**
     * 设置搜索监听的Listener
     */
    public void setOnSearchListener(SearchListener2 listener) {
        searchListener = listener;
    }

    /**
     * 返回搜索的值
     */
    public String getText() {
        return inputView.getText().toString();
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so this works even after the field has lost focus.
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * 清空搜索
     */
    public void clearSearch() {
        // Text is cleared before focus is dropped, so onFocusChange sees an empty field and
        // collapses the bar; the clear also reports onSearch("").
        inputView.getText().clear();
        inputView.clearFocus();
        hideKeyboard();
    }
}
