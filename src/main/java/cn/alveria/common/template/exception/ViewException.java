/*
 * Deprecated abstract checked-exception base whose constructors pass nothing, a message or a cause
 * to Exception.
 */
package cn.alveria.common.template.exception;

@Deprecated
public abstract class ViewException extends Exception {

    public ViewException() {
        super();
    }

    public ViewException(String s) {
        super(s);
    }

    public ViewException(Throwable throwable) {
        super(throwable);
    }

}
