/*
 * Declares no methods; it is only the type each row hands to its parts' setListener.
 */
package cn.alveria.module.chat.widget.holder;

public interface ChatHandler {
}
