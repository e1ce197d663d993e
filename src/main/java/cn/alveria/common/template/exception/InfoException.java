/*
 * Checked exception marked deprecated, extending ViewException with no-arg, message and cause
 * constructors that only delegate.
 */
package cn.alveria.common.template.exception;

@Deprecated
public class InfoException extends ViewException {

    public InfoException() {
        super();
    }

    public InfoException(String s) {
        super(s);
    }

    public InfoException(Throwable throwable) {
        super(throwable);
    }

}
