package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of binding a third-party account: the credit the binding earned.
 */
public class ThirdPartyAccountInfoModel {

    @Expose
    @SerializedName("empiricalScore")
    private int empiricalScore;

    public int getEmpiricalScore() {
        return empiricalScore;
    }
}
