package cn.alveria.data.remote.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply envelope of the API: a code (0 is success), an error message and the data.
 */
public class Response<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("errorMsg")
    private String errorMsg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
