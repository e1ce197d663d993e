/*
 * Callbacks for a tap and a long tap on a message, keyed by its target.
 */
package cn.alveria.module.message.ui;

public interface MessageTapListener {

    void onTap(String actionTarget);

    void onLongTap(String actionTarget);
}
