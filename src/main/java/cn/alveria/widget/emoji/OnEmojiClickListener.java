package cn.alveria.widget.emoji;

/**
 * 监听输入
 */

public interface OnEmojiClickListener {

    /**
     * 点击表情
     */
    void onEmojiClick(String text);
}
