package cn.alveria.component.thirdparty;

/**
 * Outcome of a third-party login or share: code 100 success, 200 failure, 300 cancelled; a message
 * and, on success, the data.
 */
public class Response<T> {

    private final int code;
    private final String msg;
    private final T data;

    public Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
