/*
 * Callbacks for the start and end of a swipe on a message target.
 */
package cn.alveria.module.message.ui;

public interface MessageSwipeListener {

    void onSwipe(String actionTarget);

    void onSwipeEnd(String actionTarget);

}
