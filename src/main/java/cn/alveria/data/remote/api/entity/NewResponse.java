package cn.alveria.data.remote.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Newer reply envelope: a status (0 is success), an error code and message, and the object.
 */
public class NewResponse<T> {

    @SerializedName("status")
    private int status;

    @SerializedName("errorCode")
    private int errorCode;

    @SerializedName("errorMsg")
    private String errorMsg;

    @SerializedName("object")
    private T object;

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getObject() {
        return object;
    }
}
