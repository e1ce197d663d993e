/*
 * Gson-mapped response that holds one integer score from the JSON key empiricalScore. @Expose
 * keeps the field when Gson is set to skip fields without that annotation.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneBindModel{

    @Expose
    @SerializedName("empiricalScore")
    private int empiricalScore;

    public int getEmpiricalScore() {
        return empiricalScore;
    }

    public void setEmpiricalScore(int empiricalScore) {
        this.empiricalScore = empiricalScore;
    }

}
