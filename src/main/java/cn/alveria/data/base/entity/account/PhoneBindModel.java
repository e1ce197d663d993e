/*
 * Gson-mapped holder for one integer, empiricalScore; @Expose keeps it when serializers include
 * only exposed fields.
 */
package cn.alveria.data.base.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneBindModel {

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
