// Stand-in for com.quinny898.library.persistentsearch.SearchBox (PersistentSearch, not served): a search bar revealed from a menu item, reporting opened/closed/changed/search events.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBox extends LinearLayout {
    public static final int VOICE_RECOGNITION_CODE = 1234;

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchCleared();

        void onSearchClosed();

        void onSearchTermChanged();

        void onSearch(String result);
    }

    private final TextView logo;
    private final EditText search;
    private final TextView close;
    private MenuListener menuListener;
    private SearchListener searchListener;
    private boolean searchOpen;
    private boolean closeAfterSearch = true;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView menu = new TextView(context);
        menu.setText("\u2630");
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchOpen) {
                    closeSearch();
                } else if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        logo = new TextView(context);
        search = new EditText(context);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setVisibility(GONE);
        close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });
        addView(menu);
        addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(close);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                close.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (searchListener != null && searchOpen) {
                    searchListener.onSearchTermChanged();
                }
            }
        });
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setSearchHint(String hint) {
        search.setHint(hint);
    }

    /** Suggestions are never shown by this stand-in; the flag is accepted for the callers. */
    public void setSearchWithoutSuggestions(boolean withoutSuggestions) {
    }

    public void setCloseAfterSearch(boolean closeAfterSearch) {
        this.closeAfterSearch = closeAfterSearch;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setSearchString(String text) {
        search.setText(text);
    }

    public String getSearchText() {
        return search.getText().toString();
    }

    /** Shows the box in place of the menu item with the given id, opened for typing. */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        openSearch();
    }

    public void hideCircularly(Activity activity) {
        setVisibility(GONE);
    }

    /** Asks a speech recogniser for the search text (the result comes to the activity's onActivityResult). */
    public void micClick(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, VOICE_RECOGNITION_CODE);
        }
    }

    private void openSearch() {
        searchOpen = true;
        logo.setVisibility(GONE);
        search.setVisibility(VISIBLE);
        search.requestFocus();
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    private void closeSearch() {
        searchOpen = false;
        logo.setVisibility(VISIBLE);
        search.setVisibility(GONE);
        close.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void clearSearch() {
        search.setText("");
        if (searchListener != null) {
            searchListener.onSearchCleared();
        }
    }

    private void doSearch() {
        String text = getSearchText();
        if (searchListener != null) {
            searchListener.onSearch(text);
        }
        if (closeAfterSearch) {
            closeSearch();
        }
    }
}
