/*
 * Gives implementers a single no-argument, no-result dispose hook to call.
 */
package cn.alveria.ui.imageviewtouch.utils;

public interface IDisposable {
    void dispose();
}
