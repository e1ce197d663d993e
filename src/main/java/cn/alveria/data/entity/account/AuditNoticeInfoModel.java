package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * How the user wants audit notices: 1 at once, 2 timed, 0 never; null when not set.
 */
public class AuditNoticeInfoModel {

    @Expose
    @SerializedName("status")
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
