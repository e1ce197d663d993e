package cn.alveria.widget.search;

/**
 * Callbacks from SearchBar and SearchBox. SearchBar calls onSearch as the text changes.
 */
public interface SearchListener2 {
    /**
     * 取消搜索
     */
    void onCancel();

    /**
     * 文本变化
     */
    void onTextChanged(String text);

    /**
     * 焦点变化
     */
    void onFocusChanged(boolean showKeyboard);

    /**
     * 执行搜索
     */
    void onSearch(String text);
}
