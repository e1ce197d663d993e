package cn.alveria.module.update.presenter;

/**
 * Result of an update check: a code (0 is success), a message and the update info.
 */
public class Response<T> {

    private final int code;
    private final String msg;
    private final T data;

    private Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> Response<T> create(int code, String msg, T data) {
        return new Response<>(code, msg, data);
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
