/*
 * Callbacks for visiting or dismissing a message, both keyed by a target string.
 */
package cn.alveria.module.message.ui;

public interface MessageActionListener {

    void onVisit(String actionTarget);

    void onDismiss(String actionTarget);
}
