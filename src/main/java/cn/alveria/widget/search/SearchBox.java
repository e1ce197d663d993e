/*
 * Search box whose edits go to SearchListener2.onTextChanged, while onSearch fires only on the
 * keyboard's search action. Focus changes are just forwarded; the shrinking and fading is left to
 * SearchBoxBehavior, which reads the inner views and background colour through the getters. Hint
 * and background colour come from XML attributes.
 */
package cn.alveria.widget.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.widget.toolbar.R;

public class SearchBox extends FrameLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private FrameLayout inputViewLayout;
    private EditText inputView;
    private TextView cancelView;
    private ImageView clearView;
    private SearchListener2 searchListener;
    private View searchBoxBg;
    private View searchIcon;

    private String hint;
    private int bgColor;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.widget_search_box, this);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SearchBox);
            try {
                hint = a.getString(R.styleable.SearchBox_hint);
                // #F3F3F3 is used when the attribute is missing; with no attrs at all bgColor
                // stays 0, a fully transparent background.
                bgColor = a.getColor(R.styleable.SearchBox_bgColor, Color.parseColor("#F3F3F3"));
            } finally {
                a.recycle();
            }
        }

        searchBoxBg = findViewById(R.id.searchBoxBg);
        searchIcon = findViewById(R.id.searchIcon);

        inputViewLayout = (FrameLayout) findViewById(R.id.inputViewLayout);
        inputView = (EditText) findViewById(R.id.inputView);
        cancelView = (TextView) findViewById(R.id.cancelView);
        clearView = (ImageView) findViewById(R.id.clearView);

        inputView.setHint(hint);
        // The same colour is kept in bgColor so SearchBoxBehavior can re-apply it with a changing
        // alpha.
        searchBoxBg.setBackgroundColor(bgColor);

        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        inputView.setOnFocusChangeListener(this);
        inputView.setOnEditorActionListener(this);
        inputView.addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action reports the current text then hides the keyboard; other actions return
        // false for the editor to handle.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchListener != null) {
                searchListener.onSearch(getText());
            }
            hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clearView) {
            inputView.getText().clear();
            hideKeyboard();
        } else if (id == R.id.cancelView) {
            if (searchListener != null) {
                searchListener.onCancel();
            }
            hideKeyboard();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        clearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text is cleared before being reported, so the listener gets "" for "  ".
        if (TextUtils.isEmpty(s.toString().trim())) {
            s.clear();
        }

        if (searchListener != null) {
            searchListener.onTextChanged(s.toString());
        }
    }

    public String getText() {
        return inputView.getText().toString();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unlike SearchBar this changes no layout; it only forwards the focus state.
        if (v == inputView && searchListener != null) {
            searchListener.onFocusChanged(hasFocus);
        }
    }

    public void setOnSearchListener(SearchListener2 listener) {
        searchListener = listener;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * These getters let SearchBoxBehavior resize, move and fade the inner views.
     */
    public TextView getCancelView() {
        return cancelView;
    }

    public FrameLayout getInputViewLayout() {
        return inputViewLayout;
    }

    public View getSearchBoxBg() {
        return searchBoxBg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public View getSearchIcon() {
        return searchIcon;
    }

    /**
     * Clearing the text reports onTextChanged(""), then focus and keyboard are dropped.
     */
    public void clearSearch() {
        inputView.getText().clear();
        inputView.clearFocus();
        hideKeyboard();
    }
}
