/*
 * View callbacks the chat presenter drives: the loading indicator, list refresh, new-message
 * notice, relation states and hint text, the title, and info and toast messages.
 */
package cn.alveria.module.chat.view;

public interface ChatView {
    void showLoading();

    void hideLoading();

    void refreshMessages();

    /**
     * 已屏蔽对方
     */
    void showBlockedState();

    /**
     * 对方已失效
     */
    void showDeactivatedState();

    void showSelfProfileState();

    /**
     * 有更多老消息哦~
     */
    void showHasMore();

    /**
     * 有新消息啦
     */
    void onNewMessage();

    /**
     * 状态提示条，用来告知这段关系。
     */
    void showRelationHint(String title);

    void showTitle(String title);

    void showInfo(String info);
    void showToast(String message);
}
