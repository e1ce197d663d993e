/*
 * Declares a message display operation plus reset and clear operations.
 */
package cn.alveria.util;

public interface Notifier {
    void showMessage(String message);

    void reset();

    void clear();
}
