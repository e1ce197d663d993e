/*
 * Deprecated ViewException subclass with only no-arg and cause constructors, each delegating to
 * super.
 */
package cn.alveria.common.template.exception;

@Deprecated
public class NetworkException extends ViewException {

    public NetworkException() {
        super();
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }

}
