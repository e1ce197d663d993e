package cn.alveria.widget.search;

/**
 * SearchListener2 for screens that handle only some of the search events. Each event of
 * SearchBar/SearchBox is passed on to the callbacks a screen names for it: cancel reaches
 * onClear and onBack, a search reaches onSearchSubmitted, a focus change reaches
 * onSearchingChanged, onSearchStateChanged and onSearchToggled.
 */
public interface SearchListener extends SearchListener2 {

    @Override
    default void onCancel() {
        onClear();
        onBack();
    }

    @Override
    default void onTextChanged(String text) {
    }

    @Override
    default void onFocusChanged(boolean showKeyboard) {
        onSearchingChanged(showKeyboard);
        onSearchStateChanged(showKeyboard);
        onSearchToggled(showKeyboard);
    }

    @Override
    default void onSearch(String text) {
        onSearchSubmitted(text);
    }

    default void onClear() {
    }

    default void onBack() {
    }

    default void onSearchSubmitted(String text) {
    }

    default void onSearchingChanged(boolean searching) {
    }

    default void onSearchStateChanged(boolean enable) {
    }

    default void onSearchToggled(boolean showSearch) {
    }
}
