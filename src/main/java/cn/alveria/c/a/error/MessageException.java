/*
 * Deprecated app error that carries only a text message.
 */
package cn.alveria.c.a.error;

@Deprecated
public class MessageException extends AppException {

    public MessageException() {
    }

    public MessageException(String msg) {
        super(msg);
    }
}
