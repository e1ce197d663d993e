/*
 * Base for Gson response models: every reply carries a status code and an error message, both
 * read-only here.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

public abstract class AbstractDataModel {

    @SerializedName("code")
    private int code;

    @SerializedName("errorMsg")
    private String errorMsg;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

}
