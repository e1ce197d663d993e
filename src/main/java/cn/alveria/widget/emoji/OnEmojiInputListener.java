/*
 * Callbacks from the emoji panel: backspace, emoji selection, and send.
 */
package cn.alveria.widget.emoji;

/**
 * 监听输入
 */

public interface OnEmojiInputListener {

    /**
     * 删除键被点击
     */
    void onBackspaceClick();

    /**
     * 表情被点击
     */
    void onEmojiClick(String emojiStr);

    void onSendClick();
}
